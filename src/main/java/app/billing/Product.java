package app.billing;

/**
 * One cached in-app product, a row of the AugmentedSkuDetails table; originalJson is the SKU
 * details JSON a purchase is launched with.
 */
public class Product {
    public boolean canPurchase;
    public String sku;
    public String type;
    public String price;
    public String title;
    public String description;
    public String originalJson;
}
