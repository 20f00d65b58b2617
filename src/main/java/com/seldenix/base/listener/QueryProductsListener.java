/*
 * Delivers queried products as SdkProductInfo records holding id, type, display price,
 * amountMicros, currency and text. amountMicros is a boxed Double, so it may be null.
 */
package com.seldenix.base.listener;

import java.util.List;

public interface QueryProductsListener{
    void onSuccess(List<SdkProductInfo> products, String data);
	void onFailed(String message, String rawData);

    class SdkProductInfo{
		public String productId;
		public String type;
		public String price;
		public Double amountMicros;
		public String currency;
        public String title;
        public String description;
        public String itemType;
	}
}
