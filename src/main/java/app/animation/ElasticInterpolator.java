package app.animation;

import android.view.animation.Interpolator;

public final class ElasticInterpolator
  implements Interpolator
{
  private final double amplitude;
  private final double frequency;

  public ElasticInterpolator(double amplitude, double frequency) {
    this.amplitude = amplitude;
    this.frequency = frequency;
  }
  
  public final float getInterpolation(float input)
  {
    double exponent = -input / this.amplitude;
    double direction = -1.0D;
    Double.isNaN(direction);
    Double.isNaN(direction);
    // Envelope e^(-input/amplitude), narrowed by (1 - input) so that it reaches 0 at input 1: the
    // output starts at 0 and ends exactly at 1.
    double decay = Math.pow(2.718281828459045D, exponent) * (1.0D - input);
    double time = input;
    Double.isNaN(time);
    // Damped cosine oscillation that settles at 1
    return (float)(direction * decay * Math.cos(time * this.frequency) + 1.0D);
  }
}
