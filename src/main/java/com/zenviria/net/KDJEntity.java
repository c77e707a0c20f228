/*
 * Builds K, D and J series in the constructor from a list of OHLCEntity records and returns them
 * through three getters, aligned index for index with the input.
 */
package com.zenviria.net;

import java.util.ArrayList;
import java.util.List;

public class KDJEntity {
	private ArrayList<Double> Ks = new ArrayList<Double>();
	private ArrayList<Double> Ds = new ArrayList<Double>();
	private ArrayList<Double> Js = new ArrayList<Double>();

	/**
	 * Null or empty input leaves all three lists empty.
	 */
	public KDJEntity(List<OHLCEntity> oHLCEntity) {
		double k = 0;
		double d = 0;
		double j = 0;
		double highPrice = 0;
		double lowPrice = 0;
		double value = 0;
		ArrayList<Double> Ks1 = new ArrayList<Double>();
		ArrayList<Double> Ds1 = new ArrayList<Double>();
		ArrayList<Double> Js1 = new ArrayList<Double>();
		if (oHLCEntity != null && oHLCEntity.size() > 0) {
			OHLCEntity Entity = oHLCEntity.get(oHLCEntity.size() - 1);
			highPrice = Double.valueOf(Entity.getF003N());
			lowPrice = Double.valueOf(Entity.getF004N());
			// Walks from the last record to the first, taking the high and low over every record
			// seen so far rather than over a fixed window.
			for (int i = oHLCEntity.size() - 1; i >= 0; i--) {
				if (i < oHLCEntity.size() - 1) {
					Entity = oHLCEntity.get(i);
					highPrice = highPrice > Double.valueOf(Entity.getF003N()) ? highPrice
							: Double.valueOf(Entity.getF003N());

					lowPrice = lowPrice < Double.valueOf(Entity.getF004N()) ? lowPrice
							: Double.valueOf(Entity.getF004N());

				}
				// If the high equals the low, value keeps its last result, which is 0 at the
				// start.
				if (highPrice != lowPrice)// 避免分母为0 
				{
					value = (Double.valueOf(Entity.getF005N()) - lowPrice)
							/ (highPrice - lowPrice) * 100;
					/*
					 * k=2/3*K+1/3*RSV; d=2/3*D+1/3*K; j=3*K-2*D;
					 */
				}
				// Example: a first value of 50 gives k=d=j=50; a next value of 80 gives k=60,
				// d≈53.33 and j≈73.33.
				if (i == oHLCEntity.size() - 1) {
					k = value;
					d = k;
				} else {
					k = k * 2.0 / 3.0 + value / 3.0;
					d = d * 2.0 / 3.0 + k / 3.0;
				}
				j = 3.0 * k - 2.0 * d;
				Ks1.add(k);
				Ds1.add(d);
				Js1.add(j);
			}
			// Reversing the gathered results puts each value at the index of its source record.
			for (int i = Ks1.size() - 1; i >= 0; i--) {
				Ks.add(Ks1.get(i));
				Ds.add(Ds1.get(i));
				Js.add(Js1.get(i));
			}

		}
	}

	public ArrayList<Double> getD() {
		return Ds;
	}

	public ArrayList<Double> getJ() {
		return Js;
	}

	public ArrayList<Double> getK() {
		return Ks;
	}

}
