/*
 * Quintic ease-out curve from b to b+c over duration d.
 */
package unnamed;

public class EaseOutQuintInterpolator extends com.daimajia.easing.BaseEasingMethod {
	public EaseOutQuintInterpolator(float duration) {
		super(duration);
	}


	  @Override
	  public Float calculate(float t, float b, float c, float d) {
	    t /= d;
	    t--;
	    // With t=d/2, ts=(-0.5)^5=-0.03125, giving b+0.96875c; t=d gives ts=0, so b+c.
	    float ts = t * t * t * t * t;
	    return b + c * (ts + 1);
	  }
}
