package app.animation;

import android.view.animation.Interpolator;

public final class ElasticInterpolator
  implements Interpolator
{
  // The parameters are not used; the curve is fixed.
  public ElasticInterpolator(double amplitude, double frequency) {}
  
  public final float getInterpolation(float input)
  {
    double exponent = -input / 0.5D;
    double direction = -1.0D;
    Double.isNaN(direction);
    Double.isNaN(direction);
    // Envelope e^(-2·input): 1 at input 0, about 0.135 at input 1. So the output starts at 0 and
    // ends near 0.945, since cos(20) ≈ 0.408.
    double decay = Math.pow(2.718281828459045D, exponent);
    double time = input;
    Double.isNaN(time);
    // Damped cosine oscillation that settles at 1
    return (float)(direction * decay * Math.cos(time * 20.0D) + 1.0D);
  }
}
