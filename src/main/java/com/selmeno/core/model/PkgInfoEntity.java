package com.selmeno.core.model;

import java.io.Serializable;

/**
 * appVerCode is a String, so comparing codes as text misorders them: "10" sorts before "9".
 */
public class PkgInfoEntity implements Serializable {

	private String packageName;
	private String applicationName;
	private String signatureName;
	private String appVerCode;
	private String appVerName;

	/**
	 * 获取appVerCode
	 * @return 返回 appVerCode
	 */
	public String getAppVerCode() {
		return appVerCode;
	}

	/**
	 * 获取appVerName
	 * @return 返回 appVerName
	 */
	public String getAppVerName() {
		return appVerName;
	}

	/**
	 * 获取applicationName
	 * @return 返回 applicationName
	 */
	public String getApplicationName() {
		return applicationName;
	}

	/**
	 * 获取packageName
	 * @return 返回 packageName
	 */
	public String getPackageName() {
		return packageName;
	}

	/**
	 * 获取signatureName
	 * @return 返回 signatureName
	 */
	public String getSignatureName() {
		return signatureName;
	}

	/**
	 * 设置appVerCode
	 * @param appVerCode 对appVerCode进行赋值
	 */
	public void setAppVerCode(String appVerCode) {
		this.appVerCode = appVerCode;
	}

	/**
	 * 设置appVerName
	 * @param appVerName 对appVerName进行赋值
	 */
	public void setAppVerName(String appVerName) {
		this.appVerName = appVerName;
	}

	/**
	 * 设置applicationName
	 * @param applicationName 对applicationName进行赋值
	 */
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	/**
	 * 设置packageName
	 * @param packageName 对packageName进行赋值
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * 设置signatureName
	 * @param signatureName 对signatureName进行赋值
	 */
	public void setSignatureName(String signatureName) {
		this.signatureName = signatureName;
	}

	/**
	 * 构造函数
	 */
	public PkgInfoEntity() {

	}

	/**
	 * 构造函数
	 * @param packageName 包名
	 * @param applicationName APP名称
	 * @param signatureName 签名
	 * @param appVerCode APP版本号
	 * @param appVerName APP版本
	 */
	public PkgInfoEntity(String packageName, String applicationName, String signatureName, String appVerCode,
			String appVerName) {
		// All five parameters are Strings. Swapping any two, such as the two version values, still
		// compiles.
		this.packageName = packageName;
		this.applicationName = applicationName;
		this.signatureName = signatureName;
		this.appVerCode = appVerCode;
		this.appVerName = appVerName;
	}
}
