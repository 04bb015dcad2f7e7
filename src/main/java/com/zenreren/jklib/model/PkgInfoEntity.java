/*
 * A serializable record of one installed app: label, package name, signature digest and version
 * code and name, all as Strings. ApkTool's scan builds one per package with the no-argument
 * constructor and setters.
 */
package com.zenreren.jklib.model;

import java.io.Serializable;

public class PkgInfoEntity implements Serializable {

    private String applicationName;

    private String packageName;

    private String signatureName;

    /**
     * A String, because ApkTool converts the int versionCode with + "".
     */
    private String appVerCode;

    private String appVerName;


    /**
     * Leaves every field null until the setters fill it.
     */
    public PkgInfoEntity() {
    }

    public String getAppVerCode() {
        return appVerCode;
    }

    public String getAppVerName() {
        return appVerName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSignatureName() {
        return signatureName;
    }

    public void setAppVerCode(String appVerCode) {
        this.appVerCode = appVerCode;
    }

    public void setAppVerName(String appVerName) {
        this.appVerName = appVerName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSignatureName(String signatureName) {
        this.signatureName = signatureName;
    }

    /**
     * The argument order differs from the field order. packageName comes first and applicationName
     * second, so swapping them compiles without error.
     */
    public PkgInfoEntity(String packageName, String applicationName, String signatureName, String appVerCode, String appVerName) {
        this.packageName = packageName;
        this.applicationName = applicationName;
        this.signatureName = signatureName;
        this.appVerCode = appVerCode;
        this.appVerName = appVerName;
    }


}
