// Stand-in for the game SDK's purchase details (stubs/).
package com.game.sdk.reconstract.model;

public class Purchase {
    private double mCoins;
    private String mProductName;
    private String mDeveloperInfo;
    private String mRoleid;
    private String mServerid;

    public double getCoins() {
        return mCoins;
    }

    public void setCoins(double coins) {
        mCoins = coins;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public String getDeveloperInfo() {
        return mDeveloperInfo;
    }

    public void setDeveloperInfo(String developerInfo) {
        mDeveloperInfo = developerInfo;
    }

    public String getRoleid() {
        return mRoleid;
    }

    public void setRoleid(String roleid) {
        mRoleid = roleid;
    }

    public String getServerid() {
        return mServerid;
    }

    public void setServerid(String serverid) {
        mServerid = serverid;
    }
}
