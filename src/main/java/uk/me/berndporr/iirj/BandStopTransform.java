package uk.me.berndporr.iirj;

import org.apache.commons.math3.complex.Complex;

/**
 * Maps each prototype pole or zero to two z-plane points, giving a band stop of twice the
 * prototype order.
 */
public class BandStopTransform {

	/**
	 * Constructor.
	 * 
	 * @param w2 Center frequency (like 0.1 = 1/10 of the sampling frequency) 
	 * @param bw Bandwidth (like 0.1 = 1/10 of the sampling frequency)
	 * @param output the recipient of the transform, reset by this transform
	 * @param input the prototype to transform
	 */
	public BandStopTransform(double w2, double bw, LayoutBase output,  LayoutBase input )
	{
		// transformation
		output.reset();
		// Converts cycles per sample to radians. For example, w2 = 0.1 gives about 0.628 rad.
		double wM = w2 * (2*Math.PI);
		double width = bw * (2*Math.PI);
		// The band is centred on wM. For example, bw = 0.1 puts the edges at wM ± 0.314 rad.
		lowerAngle = wM - width/2;
		upperAngle = width + lowerAngle;
		// just frequency limits so that tangent works
		if (lowerAngle < 1.0e-8) lowerAngle = 1.0e-8;
		// Keeps the edges just inside (0, pi) so that the tangents and cosines of the half-angles
		// stay finite.
		if (upperAngle > 3.141592643589793)    upperAngle = 3.141592643589793;
		// calc some params
		warpCoefficient  = Math.cos(0.5*(upperAngle+lowerAngle)) / Math.cos(0.5*(upperAngle-lowerAngle));
		// Both squares are computed once here, because transform uses them for every pole and
		// zero.
		bandwidthTan  = Math.tan(0.5*(upperAngle-lowerAngle)); 
		warpCoefficientSquared = warpCoefficient*warpCoefficient;
		bandwidthTanSquared = bandwidthTan*bandwidthTan;

		// An odd order leaves one real pole and zero at index numPairs, handled below.
		int order = input.getNumPoles();
		int numPairs = order/2;
		//s-> transform
		for(int i = 0; i < numPairs; i++){
			final PoleZeroPair p = input.getPair(i);
			// transform maps an infinite prototype zero to u = -1 rather than dividing by zero.
			ComplexPair newPoles = transform(p.poles.first);
			ComplexPair newZeros = transform(p.zeros.first);
			// Each prototype pair yields two conjugate pairs in the output.
			output.addPoleZeroConjugatePairs(newPoles.first, newZeros.first);
			output.addPoleZeroConjugatePairs(newPoles.second, newZeros.second);
		}
		if(order % 2 == 1){// self-conjugate pz
			output.add(transform(input.getPair(numPairs).poles.first),
					   transform(input.getPair(numPairs).zeros.first));
		}
		// normalise the gain at Nyquist or at DC, whichever lies farther from the stop band
		if(w2 < 0.25)
			output.setNormal(Math.PI, input.getNormalGain());
		else
			output.setNormal(0, input.getNormalGain());
	}

	/**
	 * Transforms a pole or zero of the prototype into a pair in the z domain.
	 * @param input the pole or zero to transform.
	 */
	private ComplexPair transform(final Complex input){
    	//1) inverse bilinear -> invert tangent
		final Complex
	    u  = (input.isInfinite() == true) ? new Complex(-1.0) : new Complex(1.0).add(input).divide(new Complex(1.).subtract(input));
	    //2) quadratic formula
		final Complex A  = MathSupplement.addmul(new Complex(0), 4*(warpCoefficientSquared + bandwidthTanSquared  - 1), u);
		final Complex B  = A.add(8*(bandwidthTanSquared  - warpCoefficientSquared + 1)).multiply(u);
		// IV is the discriminant, a quadratic in u written in nested form.
		final Complex IV = B.add(4*(warpCoefficientSquared + bandwidthTanSquared  - 1));
		// square root disc:
		final Complex disc= IV.sqrt();
		////////////////////////////////////// numerators;
		final Complex n1= disc.multiply(-.5).add(warpCoefficient);
		final Complex n2= disc.multiply(.5).add(warpCoefficient);
		////////////////////////////////////// denominator;
	    final Complex D1 = new Complex(bandwidthTan  + 1);
	    // This denominator is shared by both roots.
	    final Complex Dfac= MathSupplement.addmul(D1, bandwidthTan  - 1, u);
		// factor first term
		final Complex pz1 = MathSupplement.addmul(n1, -warpCoefficient, u).divide(Dfac);
		// factor second term
		final Complex pz2 = MathSupplement.addmul(n2, -warpCoefficient, u).divide(Dfac);
		////////////////////////////////////// return data;
		return new ComplexPair(pz2, pz1);
	}

	/**
	 * Set only by the constructor before any call to transform, which reads them.
	 */
	private double    lowerAngle;
	private double    upperAngle;
	private double    warpCoefficient;
	private double    warpCoefficientSquared;
	private double    bandwidthTan;
	private double    bandwidthTanSquared;
}
