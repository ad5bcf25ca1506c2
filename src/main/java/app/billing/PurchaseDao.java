package app.billing;

/**
 * Declares no methods; callers cast it to PurchaseDao_Impl and use its database.
 */
public interface PurchaseDao {
}
