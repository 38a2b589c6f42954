/*
 * Serializable holder for one material line: identifiers and names, a city price, a unit name,
 * stock and used quantities and a decimal scale. All of these are exposed through plain getters
 * and setters without validation.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class AddServicemMaterialBean implements  Serializable{
	private String bigClassName;
	private String platformMaterialName;
	private String platformMaterialShowName;
	/**
	 * City price as BigDecimal for exact money; nothing in this class multiplies it by usedCount,
	 * so no total is derived here.
	 */
	private BigDecimal cityPrice;
	private String unitName;
	private String platformMaterialNo;
	private BigDecimal stockCount;
	/**
	 * Number of decimal places for quantities; it is only stored, and neither stockCount nor
	 * usedCount is rounded to it in this class.
	 */
	private Integer decimalScale;
	private Integer serviceItemId;
	/**
	 * Quantity used, kept as BigDecimal so fractional amounts keep their digits; it is never
	 * checked against stockCount here.
	 */
	private BigDecimal usedCount;
	private Integer platformMaterialId;

	public Integer getPlatformMaterialId() {
		return platformMaterialId;
	}

	public void setPlatformMaterialId(Integer platformMaterialId) {
		this.platformMaterialId = platformMaterialId;
	}

	public String getPlatformMaterialNo() {
		return platformMaterialNo;
	}

	public void setPlatformMaterialNo(String platformMaterialNo) {
		this.platformMaterialNo = platformMaterialNo;
	}

	public String getPlatformMaterialName() {
		return platformMaterialName;
	}

	public void setPlatformMaterialName(String platformMaterialName) {
		this.platformMaterialName = platformMaterialName;
	}

	public BigDecimal getCityPrice() {
		return cityPrice;
	}

	public void setCityPrice(BigDecimal cityPrice) {
		this.cityPrice = cityPrice;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public Integer getDecimalScale() {
		return decimalScale;
	}

	public void setDecimalScale(Integer decimalScale) {
		this.decimalScale = decimalScale;
	}

	public Integer getServiceItemId() {
		return serviceItemId;
	}

	public void setServiceItemId(Integer serviceItemId) {
		this.serviceItemId = serviceItemId;
	}

	public BigDecimal getUsedCount() {
		return usedCount;
	}

	public void setUsedCount(BigDecimal usedCount) {
		this.usedCount = usedCount;
	}

	public String getBigClassName() {
		return bigClassName;
	}

	public void setBigClassName(String bigClassName) {
		this.bigClassName = bigClassName;
	}

	public String getPlatformMaterialShowName() {
		return platformMaterialShowName;
	}

	public void setPlatformMaterialShowName(String platformMaterialShowName) {
		this.platformMaterialShowName = platformMaterialShowName;
	}

	public BigDecimal getStockCount() {
		return stockCount;
	}

	public void setStockCount(BigDecimal stockCount) {
		this.stockCount = stockCount;
	}
}
