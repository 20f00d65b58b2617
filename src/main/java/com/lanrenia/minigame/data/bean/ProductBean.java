/*
 * Holds one store product and its price in three forms: the display string, an amount in
 * micro-units, and whole and two-decimal dollar values. It is filled through setters, or parsed
 * from JSON whose keys match the field names, and written back with Gson. setPrice derives only
 * the micro-units from a display string. setPrice_amount derives both dollar fields from
 * micro-units, so a bean priced through setPrice or the JSON constructor keeps zero dollars.
 */
package com.lanrenia.minigame.data.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductBean {
    // 商品ID
    private String productId = "";
    // 商品类型，如：inapp内购，subs订阅
    private String type = "inapp";
    // 名字
    private String title = "";
    // 短描述
    private String name = "";
    // 价格
    private String price = "0";
    // 单位为 micro-units - 原始金额，例如，1美元等于 1000000 micro-units。
    private long price_amount_micros = 0;
    // 美元
    private long price_amount_dollar = 0;
    // 展示美元格式
    private double price_amount_decimal_dollar = 0;
    // 价格单位
    private String price_currency_code = "";
    // 描述
    private String description = "";

    // 商品信息token
    private String skuDetailsToken = "";

    public ProductBean() {
    }

    /**
     * Keys are read in field order. A missing or mistyped key throws at that key, and the
     * exception is printed and swallowed, so earlier fields keep their parsed values and later
     * ones keep their defaults. The dollar fields are never read from JSON.
     */
    public ProductBean(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.productId = jsonObject.getString("productId");
            this.type = jsonObject.getString("type");
            this.title = jsonObject.getString("title");
            this.name = jsonObject.getString("name");
            this.price = jsonObject.getString("price");
            this.price_amount_micros = jsonObject.getLong("price_amount_micros");
            this.price_currency_code = jsonObject.getString("price_currency_code");
            this.description = jsonObject.getString("description");
            this.skuDetailsToken = jsonObject.getString("skuDetailsToken");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getPrice_amount_micros() {
        return price_amount_micros;
    }

    public double getPrice_amount_decimal_dollar() {
        return price_amount_decimal_dollar;
    }

    public long getPrice_amount_dollar() {
        return price_amount_dollar;
    }

    public String getSkuDetailsToken() {
        return skuDetailsToken;
    }

    public void setSkuDetailsToken(String skuDetailsToken) {
        this.skuDetailsToken = skuDetailsToken;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Stores the raw string, then derives micro-units from the first decimal number in it, falling
     * back to the first whole number.
     */
    public void setPrice(String price) {
        try {
            this.price = price;
            // Thousands separators go first, and the catch block sees this stripped text too.
            price = price.replace(",", "");
            Pattern p = Pattern.compile("\\d+\\.\\d+");
            Matcher m = p.matcher(price);
            m.find();
            // With no decimal match, group throws IllegalStateException and control goes to the
            // integer fallback. Example: "¥1,200" becomes "¥1200", has no decimal part, and the
            // fallback takes 1200 for 1200000000 micros.
            price = m.group();
            // Example: "US$2.50" matches "2.50", and 2.5 × 1000000 gives 2500000 micros.
            this.price_amount_micros = Double.valueOf(Double.parseDouble(price) * 1000000L).longValue();
        } catch (Exception exception) {
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(price);
            m.find();
            this.price_amount_micros = Long.parseLong(m.group()) * 1000000L;
        }
    }

    public void setPrice_amount(long price_amount_micros) {
        this.price_amount_micros = price_amount_micros;
        // Math.round rounds halves up: 2500000 micros is 2.5, giving 3 here and 2.5 below; 1990000
        // gives 2 and 1.99.
        this.price_amount_dollar = Math.round(price_amount_micros / 1000000d);
        double price_amount_decimal_dollar = price_amount_micros / 1000000d;
        BigDecimal decimal = BigDecimal.valueOf(price_amount_decimal_dollar);
        // HALF_UP at two places keeps the display value to cents, so 1234567 micros gives 1.23.
        decimal = decimal.setScale(2, RoundingMode.HALF_UP);
        this.price_amount_decimal_dollar = decimal.doubleValue();
    }

    public String getPrice_currency_code() {
        return price_currency_code;
    }

    public void setPrice_currency_code(String price_currency_code) {
        this.price_currency_code = price_currency_code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        if (!TextUtils.isEmpty(price_currency_code)) {
            // Only an exact "USD" code strips the prefix, so "US$2.50" returns "2.50"; other
            // currencies return the string as stored.
            if (price_currency_code.equals("USD")) {
                return price.replace("US$", "");
            }
        }
        return price;
    }

    public String toJson() {
        // Gson names keys after the fields, so the output also holds the two dollar fields, which
        // the JSON constructor does not read back.
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        return "ProductBean{" +
                "productId='" + productId + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", price_amount_micros=" + price_amount_micros +
                ", price_amount_dollar=" + price_amount_dollar +
                ", price_amount_decimal_dollar=" + price_amount_decimal_dollar +
                ", price_currency_code='" + price_currency_code + '\'' +
                ", description='" + description + '\'' +
                ", skuDetailsToken='" + skuDetailsToken + '\'' +
                '}';
    }
}
