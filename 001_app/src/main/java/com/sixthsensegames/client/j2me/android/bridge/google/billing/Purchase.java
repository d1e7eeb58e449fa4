package com.sixthsensegames.client.j2me.android.bridge.google.billing;

/** A store purchase as the game sees it; priceId and contentName come from its payload. */
public class Purchase {
    public String mItemType;
    public String mOrderId;
    public String mPackageName;
    public String mSku;
    public long mPurchaseTime;
    public int mPurchaseState;
    public String mDeveloperPayload;
    public String mToken;
    public String mSignature;
    public String mOriginalJson;
    public String contentName;
    public int priceId;
}
