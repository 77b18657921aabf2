package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.ArrayList;
import java.util.List;

public class practise_decision extends unlucky_prefix implements PurchasesUpdatedListener {

	static final String PRODUCT_ID_8 = "cn8";
	public static final String TAG = "85fff";
	static final String PRODUCT_ID_6="cn6";
	static final String PRODUCT_ID_40="cn40";
	static final String PRODUCT_ID_41="cn41";
	static final String PRODUCT_ID_42="cn42";
	static final String PRODUCT_ID_43="cn43";
	static final String PRODUCT_ID_44="cn44";
	static final String PRODUCT_ID_45="cn45";
	static final String PRODUCT_ID_46="cn46";
	static final String PRODUCT_ID_47="cn47";
	static final String PRODUCT_ID_48="cn48";
	static final String PRODUCT_ID_49="cn49";
	static final String PRODUCT_ID_5="cn5";

	static final String PRODUCT_ID_50="cn50";
	static final String PRODUCT_ID_51="cn51";
	static final String PRODUCT_ID_52="cn52";
	static final String PRODUCT_ID_53="cn53";
	static final String PRODUCT_ID_54="cn54";
	static final String PRODUCT_ID_55="cn55";
	static final String PRODUCT_ID_56="cn56";
	static final String PRODUCT_ID_57="cn57";
	static final String PRODUCT_ID_58="cn58";
	static final String PRODUCT_ID_59="cn59";
	static final String PRODUCT_ID_9="cn9";

	static final String PRODUCT_ID_7="cn7";
	static final String PRODUCT_ID_4="cn4";
	static final String PRODUCT_ID_1="cn1";
	static final String PRODUCT_ID_10="cn10";
	static final String PRODUCT_ID_11="cn11";
	static final String PRODUCT_ID_12="cn12";
	static final String PRODUCT_ID_13="cn13";
	static final String PRODUCT_ID_14="cn14";
	static final String PRODUCT_ID_15="cn15";
	static final String PRODUCT_ID_16="cn16";
	static final String PRODUCT_ID_17="cn17";
	static final String PRODUCT_ID_18="cn18";
	static final String PRODUCT_ID_19="cn19";
	static final String PRODUCT_ID_3="cn3";
	static final String PRODUCT_ID_30="cn30";
	static final String PRODUCT_ID_31="cn31";
	static final String PRODUCT_ID_32="cn32";
	static final String PRODUCT_ID_33="cn33";
	static final String PRODUCT_ID_34="cn34";
	static final String PRODUCT_ID_35="cn35";
	static final String PRODUCT_ID_36="cn36";
	static final String PRODUCT_ID_37="cn37";
	static final String PRODUCT_ID_38="cn38";
	static final String PRODUCT_ID_39="cn39";
	public static int co_Token = 1;
	static final String PRODUCT_ID_2 ="cn2";
	static final String PRODUCT_ID_20="cn20";
	static final String PRODUCT_ID_21="cn21";
	static final String PRODUCT_ID_22="cn22";
	static final String PRODUCT_ID_23="cn23";
	static final String PRODUCT_ID_24="cn24";
	static final String PRODUCT_ID_25="cn25";
	static final String PRODUCT_ID_26="cn26";
	static final String PRODUCT_ID_27="cn27";
	static final String PRODUCT_ID_28="cn28";
	static final String PRODUCT_ID_29="cn29";



	

	private BillingClient billingClient;
    private Context context = this; 
    private BillingFlowParams[] flowParams = new BillingFlowParams[59];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpBillingClient();
	}

	public void buyItem(int id){
		if(id > 59) return;
		
		if(id > 0){
			co_Token = id;
			EducationDetailsAndLaunchToFlow();
		}
	}
    private void setUpBillingClient() {
        billingClient = BillingClient.newBuilder(this)
					.setListener(this)
					.enablePendingPurchases()
                    .build();
					
        if (billingClient != null)
        {
			billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    Log.i(TAG, "onBillingServiceDisconnected");
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    int responseCode = billingResult.getResponseCode();
                    String debugMessage = billingResult.getDebugMessage();
					if (responseCode == BillingClient.BillingResponseCode.OK) {
						MechanismNowPurchases();
					}
                }
            });
        }
    }
	  
	  public void MechanismNowPurchases() {
		if(billingClient != null){
			boolean isReady = billingClient.isReady();

			billingClient.queryPurchasesAsync(
				QueryPurchasesParams.newBuilder()
					.setProductType(BillingClient.ProductType.INAPP)
					.build(),
					new PurchasesResponseListener() {
						public void onQueryPurchasesResponse(
						BillingResult billingResult, List<Purchase> purchases) {
						 if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
							if(purchases == null || purchases.size() <=0 )return;
							for (Purchase purchase : purchases) {
								handlePurchase(purchase);
							}
						 }
						}
					});

			}
	  }

	  public void EducationDetailsAndLaunchToFlow(){
		String subscriptionId = "cn"+ co_Token;
		ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
						QueryProductDetailsParams.Product.newBuilder()
						.setProductId(subscriptionId)
						.setProductType(BillingClient.ProductType.INAPP)
						.build());
		QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
						.setProductList(productList)
						.build();
		
		ProductDetailsResponseListener productDetailsResponseListener = new ProductDetailsResponseListener() {
			@Override
			public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
				if(productDetailsList == null || productDetailsList.size() <=0)return;
				
				for(ProductDetails productDetails : productDetailsList){
					List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
					productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
							.setProductDetails(productDetails)
							.build()
					);
					String productID = productDetails.getProductId();

					BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
							.setProductDetailsParamsList(productDetailsParamsList)
							.build();
					billingClient.launchBillingFlow((Activity)context, billingFlowParams);

				}
			
			}
		};

		billingClient.queryProductDetailsAsync(params, productDetailsResponseListener);
	  }

	@Override
	protected void onResume() {
		super.onResume();
	}
 
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(billingClient.isReady()){
			billingClient.endConnection();
		}
	}

	public void CreamIntTPreferences(String key, int value) {
		SharedPreferences.Editor advancedHositotyEditor = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
		advancedHositotyEditor.putInt(key, value);
		advancedHositotyEditor.commit();
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
		if(billingResult == null) return;
		int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

		if (responseCode == BillingClient.BillingResponseCode.OK) {
			if(list == null)return;
			for(Purchase purchase : list){
				handlePurchase(purchase);
			}
        }
	}

	private void handlePurchase(Purchase purchase) {
		if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
			return;
		}
		ConsumeParams consumeParams = ConsumeParams.newBuilder()
						.setPurchaseToken(purchase.getPurchaseToken())
						.build();

		List<String> productList = purchase.getProducts();
		if(productList != null){

			for(int i = 0; i < productList.size(); i++){
				Log.e(TAG, "######## " + productList.get(i));
				String productId = productList.get(i);
				if(PRODUCT_ID_1.equals(productId)){
					co_Token = 1;
				}
				if(PRODUCT_ID_2.equals(productId)){
					co_Token = 2;
				}
				if(PRODUCT_ID_3.equals(productId)){
					co_Token = 3;
				}
				if(PRODUCT_ID_4.equals(productId)){
					co_Token = 4;
				}
				if(PRODUCT_ID_5.equals(productId)){
					co_Token = 5;
				}
				if(PRODUCT_ID_6.equals(productId)){
					co_Token = 6;
				}
				if(PRODUCT_ID_7.equals(productId)){
					co_Token = 7;
				}
				if(PRODUCT_ID_8.equals(productId)){
					co_Token = 8;
				}
				if(PRODUCT_ID_9.equals(productId)){
					co_Token = 9;
				}
				if(PRODUCT_ID_10.equals(productId)){
					co_Token = 10;
				}
				if(PRODUCT_ID_11.equals(productId)){
					co_Token = 11;
				}
				if(PRODUCT_ID_12.equals(productId)){
					co_Token = 12;
				}
				if(PRODUCT_ID_13.equals(productId)){
					co_Token = 13;
				}
				if(PRODUCT_ID_14.equals(productId)){
					co_Token = 14;
				}
				if(PRODUCT_ID_15.equals(productId)){
					co_Token = 15;
				}

				if(PRODUCT_ID_16.equals(productId)){
					co_Token = 16;
				}
				if(PRODUCT_ID_17.equals(productId)){
					co_Token = 17;
				}
				if(PRODUCT_ID_18.equals(productId)){
					co_Token = 18;
				}
				if(PRODUCT_ID_19.equals(productId)){
					co_Token = 19;
				}
				if(PRODUCT_ID_20.equals(productId)){
					co_Token = 20;
				}
				if(PRODUCT_ID_21.equals(productId)){
					co_Token = 21;
				}
				if(PRODUCT_ID_22.equals(productId)){
					co_Token = 22;
				}
				if(PRODUCT_ID_23.equals(productId)){
					co_Token = 23;
				}
				if(PRODUCT_ID_24.equals(productId)){
					co_Token = 24;
				}
				if(PRODUCT_ID_25.equals(productId)){
					co_Token = 25;
				}
				if(PRODUCT_ID_26.equals(productId)){
					co_Token = 26;
				}
				if(PRODUCT_ID_27.equals(productId)){
					co_Token = 27;
				}
				if(PRODUCT_ID_28.equals(productId)){
					co_Token = 28;
				}
				if(PRODUCT_ID_29.equals(productId)){
					co_Token = 29;
				}

				if(PRODUCT_ID_30.equals(productId)){
					co_Token = 30;
				}
				if(PRODUCT_ID_31.equals(productId)){
					co_Token = 31;
				}
				if(PRODUCT_ID_32.equals(productId)){
					co_Token = 32;
				}
				if(PRODUCT_ID_33.equals(productId)){
					co_Token = 33;
				}
				if(PRODUCT_ID_34.equals(productId)){
					co_Token = 34;
				}
				if(PRODUCT_ID_35.equals(productId)){
					co_Token = 35;
				}
				if(PRODUCT_ID_36.equals(productId)){
					co_Token = 36;
				}
				if(PRODUCT_ID_37.equals(productId)){
					co_Token = 37;
				}
				if(PRODUCT_ID_38.equals(productId)){
					co_Token = 38;
				}
				if(PRODUCT_ID_39.equals(productId)){
					co_Token = 39;
				}
				if(PRODUCT_ID_40.equals(productId)){
					co_Token = 40;
				}
				if(PRODUCT_ID_41.equals(productId)){
					co_Token = 41;
				}
				if(PRODUCT_ID_42.equals(productId)){
					co_Token = 42;
				}
				if(PRODUCT_ID_43.equals(productId)){
					co_Token = 43;
				}
				if(PRODUCT_ID_44.equals(productId)){
					co_Token = 44;
				}

				if(PRODUCT_ID_45.equals(productId)){
					co_Token = 45;
				}
				if(PRODUCT_ID_46.equals(productId)){
					co_Token = 46;
				}
				if(PRODUCT_ID_47.equals(productId)){
					co_Token = 47;
				}
				if(PRODUCT_ID_48.equals(productId)){
					co_Token = 48;
				}
				if(PRODUCT_ID_49.equals(productId)){
					co_Token = 49;
				}
				if(PRODUCT_ID_50.equals(productId)){
					co_Token = 50;
				}
				if(PRODUCT_ID_51.equals(productId)){
					co_Token = 51;
				}
				if(PRODUCT_ID_52.equals(productId)){
					co_Token = 52;
				}
				if(PRODUCT_ID_53.equals(productId)){
					co_Token = 53;
				}
				if(PRODUCT_ID_54.equals(productId)){
					co_Token = 54;
				}
				if(PRODUCT_ID_55.equals(productId)){
					co_Token = 55;
				}

				if(PRODUCT_ID_56.equals(productId)){
					co_Token = 56;
				}
				if(PRODUCT_ID_57.equals(productId)){
					co_Token = 57;
				}
				if(PRODUCT_ID_58.equals(productId)){
					co_Token = 58;
				}
				if(PRODUCT_ID_59.equals(productId)){
					co_Token = 59;
				}
				
				Game.notifyItemBought(co_Token);
				
				
			}
		}

		ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
				// Handle the success of the consume operation.

					Log.e(TAG, "onConsumeResponse co_Token " + co_Token);
					TalkingDataSDK.onPay("user",  "order" + co_Token,  1,  "USD",  "google play", "coin" + co_Token, 1);

					CreamIntTPreferences("no_ads", 10000);
					AppConfig.noAds = true;

				}
			}
		};
		
		billingClient.consumeAsync(consumeParams, consumeListener);

	}

}
