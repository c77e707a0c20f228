/*
 * Pairs a name with its volume share; z_Vol is public and can be changed without the setter, while
 * name can only change through setName.
 */
package com.zenviria.net;

/**
 * 
 * 成交量占比信息
 */
public class Cczb {


	private String name;//名称
	public double z_Vol;//占比
	
	public Cczb(String name, double z_Vol) {
		super();
		this.name = name;
		this.z_Vol = z_Vol;
	}
	public String getName() {
		return name;
	}
	public double getZ_Vol() {
		return z_Vol;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setZ_Vol(double z_Vol) {
		this.z_Vol = z_Vol;
	}

	
	
	
}
