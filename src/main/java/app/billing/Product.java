/*
 * Plain data holder filled from query rows; its only field is public and mutable.
 */
package app.billing;

/**
 * One cached in-app product, a row of the AugmentedSkuDetails table; originalJson is the SKU
 * details JSON a purchase is launched with (the only column the app reads back).
 */
public class Product {
    public String originalJson;
}
