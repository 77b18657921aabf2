/*
 * Handles Play in-app purchases for products cn1 to cn59. onCreate connects the BillingClient, and
 * a successful setup replays owned purchases through handlePurchase. buyItem stores the number in
 * the static itemId, queries that product and launches the purchase screen. Each purchased product
 * is mapped back to its number and reported to Game.notifyItemBought, then the purchase is
 * consumed. A successful consume logs a payment, stores no_ads and sets AppConfig.noAds. The buy
 * path, the mapping loop and the consume callback all share itemId, so the consume sees the last
 * value written.
 */
package org.cocos2dx.cpp;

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

public class BillingActivity extends AdActivity implements PurchasesUpdatedListener {

	/**
	 * Each id is "cn" plus the number buyItem takes. Within this class only handlePurchase reads
	 * these constants; the buy path builds the id from itemId instead.
	 */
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
	/**
	 * Static and shared. buyItem sets it before the query, handlePurchase overwrites it for each
	 * product, and the consume callback reads it later.
	 */
	public static int itemId = 1;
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
    private BillingFlowParams[] flowParams = new BillingFlowParams[59];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Connecting at creation means purchases left unconsumed from earlier are replayed as soon
		// as setup reports OK.
		setUpBillingClient();
	}

	public void buyItem(int id){
		// Ids above 59, and 0 or below, are ignored. For example, buyItem(12) sets itemId to 12
		// and queries "cn12".
		if(id > 59) return;
		
		if(id > 0){
			itemId = id;
			queryProductDetailsAndLaunchFlow();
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
					if (responseCode == BillingClient.BillingResponseCode.OK) {
						// Restoring on every connect means an unconsumed purchase from an earlier
						// session is granted and consumed now.
						queryPurchases();
					}
                }
            });
        }
    }
	  
	  public void queryPurchases() {
		if(billingClient != null){
			billingClient.queryPurchasesAsync(
				QueryPurchasesParams.newBuilder()
					.setProductType(BillingClient.ProductType.INAPP)
					.build(),
					new PurchasesResponseListener() {
						public void onQueryPurchasesResponse(
						BillingResult billingResult, List<Purchase> purchases) {
						 if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
							// An empty result means there is nothing to restore.
							if(purchases == null || purchases.size() <=0 )return;
							for (Purchase purchase : purchases) {
								handlePurchase(purchase);
							}
						 }
						}
					});

			}
	  }

	  public void queryProductDetailsAndLaunchFlow(){
		// Built from the shared itemId, so buyItem must set it first; itemId 7 gives "cn7".
		String productId = "cn"+ itemId;
		ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
						QueryProductDetailsParams.Product.newBuilder()
						.setProductId(productId)
						.setProductType(BillingClient.ProductType.INAPP)
						.build());
		QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
						.setProductList(productList)
						.build();
		
		ProductDetailsResponseListener productDetailsResponseListener = new ProductDetailsResponseListener() {
			@Override
			public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
				// A failed query delivers no details and ends here without telling the caller.
				if(productDetailsList == null || productDetailsList.size() <=0)return;
				
				// The query names one product, so one flow is launched per returned product.
				for(ProductDetails productDetails : productDetailsList){
					List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
					productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
							.setProductDetails(productDetails)
							.build()
					);
					BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
							.setProductDetailsParamsList(productDetailsParamsList)
							.build();
					// The result of launchBillingFlow is not checked. The purchase outcome arrives
					// later through onPurchasesUpdated.
					billingClient.launchBillingFlow(BillingActivity.this, billingFlowParams);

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
		// The isReady check skips endConnection when the client is not connected.
		if(billingClient.isReady()){
			billingClient.endConnection();
		}
	}

	public void saveIntPreference(String key, int value) {
		SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		// commit writes synchronously, so the value is stored before the method returns.
		editor.commit();
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
		if(billingResult == null) return;
		int responseCode = billingResult.getResponseCode();

		if (responseCode == BillingClient.BillingResponseCode.OK) {
			// Cancel and error codes fall through here, so only successful updates reach
			// handlePurchase.
			if(list == null)return;
			for(Purchase purchase : list){
				handlePurchase(purchase);
			}
        }
	}

	private void handlePurchase(Purchase purchase) {
		// Pending purchases are skipped, so they are neither granted nor consumed until a later
		// update or queryPurchases reports them as PURCHASED.
		if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
			return;
		}
		// The token params are built first because consumeAsync at the end needs them.
		ConsumeParams consumeParams = ConsumeParams.newBuilder()
						.setPurchaseToken(purchase.getPurchaseToken())
						.build();

		List<String> productList = purchase.getProducts();
		if(productList != null){

			// A purchase can list several products. Each one is mapped and reported separately.
			for(int i = 0; i < productList.size(); i++){
				Log.e(TAG, "######## " + productList.get(i));
				String productId = productList.get(i);
				// At most one of these checks matches. An id outside cn1–cn59 leaves itemId at its
				// previous value, and that value is what notifyItemBought receives.
				if(PRODUCT_ID_1.equals(productId)){
					itemId = 1;
				}
				if(PRODUCT_ID_2.equals(productId)){
					itemId = 2;
				}
				if(PRODUCT_ID_3.equals(productId)){
					itemId = 3;
				}
				if(PRODUCT_ID_4.equals(productId)){
					itemId = 4;
				}
				if(PRODUCT_ID_5.equals(productId)){
					itemId = 5;
				}
				if(PRODUCT_ID_6.equals(productId)){
					itemId = 6;
				}
				if(PRODUCT_ID_7.equals(productId)){
					itemId = 7;
				}
				if(PRODUCT_ID_8.equals(productId)){
					itemId = 8;
				}
				if(PRODUCT_ID_9.equals(productId)){
					itemId = 9;
				}
				if(PRODUCT_ID_10.equals(productId)){
					itemId = 10;
				}
				if(PRODUCT_ID_11.equals(productId)){
					itemId = 11;
				}
				if(PRODUCT_ID_12.equals(productId)){
					itemId = 12;
				}
				if(PRODUCT_ID_13.equals(productId)){
					itemId = 13;
				}
				if(PRODUCT_ID_14.equals(productId)){
					itemId = 14;
				}
				if(PRODUCT_ID_15.equals(productId)){
					itemId = 15;
				}

				if(PRODUCT_ID_16.equals(productId)){
					itemId = 16;
				}
				if(PRODUCT_ID_17.equals(productId)){
					itemId = 17;
				}
				if(PRODUCT_ID_18.equals(productId)){
					itemId = 18;
				}
				if(PRODUCT_ID_19.equals(productId)){
					itemId = 19;
				}
				if(PRODUCT_ID_20.equals(productId)){
					itemId = 20;
				}
				if(PRODUCT_ID_21.equals(productId)){
					itemId = 21;
				}
				if(PRODUCT_ID_22.equals(productId)){
					itemId = 22;
				}
				if(PRODUCT_ID_23.equals(productId)){
					itemId = 23;
				}
				if(PRODUCT_ID_24.equals(productId)){
					itemId = 24;
				}
				if(PRODUCT_ID_25.equals(productId)){
					itemId = 25;
				}
				if(PRODUCT_ID_26.equals(productId)){
					itemId = 26;
				}
				if(PRODUCT_ID_27.equals(productId)){
					itemId = 27;
				}
				if(PRODUCT_ID_28.equals(productId)){
					itemId = 28;
				}
				if(PRODUCT_ID_29.equals(productId)){
					itemId = 29;
				}

				if(PRODUCT_ID_30.equals(productId)){
					itemId = 30;
				}
				if(PRODUCT_ID_31.equals(productId)){
					itemId = 31;
				}
				if(PRODUCT_ID_32.equals(productId)){
					itemId = 32;
				}
				if(PRODUCT_ID_33.equals(productId)){
					itemId = 33;
				}
				if(PRODUCT_ID_34.equals(productId)){
					itemId = 34;
				}
				if(PRODUCT_ID_35.equals(productId)){
					itemId = 35;
				}
				if(PRODUCT_ID_36.equals(productId)){
					itemId = 36;
				}
				if(PRODUCT_ID_37.equals(productId)){
					itemId = 37;
				}
				if(PRODUCT_ID_38.equals(productId)){
					itemId = 38;
				}
				if(PRODUCT_ID_39.equals(productId)){
					itemId = 39;
				}
				if(PRODUCT_ID_40.equals(productId)){
					itemId = 40;
				}
				if(PRODUCT_ID_41.equals(productId)){
					itemId = 41;
				}
				if(PRODUCT_ID_42.equals(productId)){
					itemId = 42;
				}
				if(PRODUCT_ID_43.equals(productId)){
					itemId = 43;
				}
				if(PRODUCT_ID_44.equals(productId)){
					itemId = 44;
				}

				if(PRODUCT_ID_45.equals(productId)){
					itemId = 45;
				}
				if(PRODUCT_ID_46.equals(productId)){
					itemId = 46;
				}
				if(PRODUCT_ID_47.equals(productId)){
					itemId = 47;
				}
				if(PRODUCT_ID_48.equals(productId)){
					itemId = 48;
				}
				if(PRODUCT_ID_49.equals(productId)){
					itemId = 49;
				}
				if(PRODUCT_ID_50.equals(productId)){
					itemId = 50;
				}
				if(PRODUCT_ID_51.equals(productId)){
					itemId = 51;
				}
				if(PRODUCT_ID_52.equals(productId)){
					itemId = 52;
				}
				if(PRODUCT_ID_53.equals(productId)){
					itemId = 53;
				}
				if(PRODUCT_ID_54.equals(productId)){
					itemId = 54;
				}
				if(PRODUCT_ID_55.equals(productId)){
					itemId = 55;
				}

				if(PRODUCT_ID_56.equals(productId)){
					itemId = 56;
				}
				if(PRODUCT_ID_57.equals(productId)){
					itemId = 57;
				}
				if(PRODUCT_ID_58.equals(productId)){
					itemId = 58;
				}
				if(PRODUCT_ID_59.equals(productId)){
					itemId = 59;
				}
				
				// The game is told before the consume starts, so the grant does not wait on the
				// consume result.
				Game.notifyItemBought(itemId);
				
				
			}
		}

		ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
				// Handle the success of the consume operation.

					Log.e(TAG, "onConsumeResponse itemId " + itemId);
					// Uses itemId at callback time. After a purchase of cn12 that gives "order12"
					// and "coin12"; for several products it is the last one mapped.
					TalkingDataSDK.onPay("user",  "order" + itemId,  1,  "USD",  "google play", "coin" + itemId, 1);

					// Every successful consume, whatever the product, stores 10000 under no_ads
					// and turns off interstitials for the rest of the process.
					saveIntPreference("no_ads", 10000);
					AppConfig.noAds = true;

				}
			}
		};
		
		// Consuming makes the product buyable again. A failed consume leaves it owned, so
		// queryPurchases hands it back on a later connect.
		billingClient.consumeAsync(consumeParams, consumeListener);

	}

}
