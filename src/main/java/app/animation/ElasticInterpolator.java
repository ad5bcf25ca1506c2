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
    // Envelope e^(-input/amplitude), narrowed by (1 - input) so that it reaches 0 at input 1: the
    // output starts at 0 and ends exactly at 1.
    double decay = Math.pow(Math.E, exponent) * (1.0D - input);
    // Damped cosine oscillation that settles at 1
    return (float)(-decay * Math.cos(input * this.frequency) + 1.0D);
  }
}
