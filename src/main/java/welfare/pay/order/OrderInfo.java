/*
 * Serializable order record with an amount, product name, cp and sp order ids and extra
 * parameters, defaulting to 0.0 and empty strings. Loading the class runs Bootstrap.init once, and
 * toString writes the fields in a fixed labelled order.
 */
package welfare.pay.order;

import java.io.Serializable;

import sdk.boot.Bootstrap;
import sdk.common.text.StringBuilderHelper;

public class OrderInfo implements Serializable {
    public double amount = 0.0D;
    public String productName = "";
    public String cpOrderId = "";
    public String extrasParams = "";
    public String spOrderId = "";

    static {
        Bootstrap.init();
    }

    public OrderInfo() {
    }

    @Override
    public String toString() {
        StringBuilder builder = StringBuilderHelper.newBuilder("OrderInfo{amount=");
        builder.append(this.amount);
        builder.append(", productName='");
        // Each appendParts call takes the field value, its closing quote and the label of the next
        // field. The builder it returns replaces the current one.
        builder = StringBuilderHelper.appendParts(builder, this.productName, '\'', ", cPOrderID='");
        builder = StringBuilderHelper.appendParts(builder, this.cpOrderId, '\'', ", extrasParams='");
        builder = StringBuilderHelper.appendParts(builder, this.extrasParams, '\'', ", sPOrderID='");
        builder.append(this.spOrderId);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
