/*
 * Processes the result of the billing inventory query for PaymentActivity. On failure it shows an
 * error. On success it first checks every SKU for an existing purchase and sends the receipt of
 * any that is accepted. It then reads the details of each SKU to put prices on the one-month and
 * one-year buttons and to remember their product ids.
 */
package com.dalravan.trace.music;

import android.util.Log;

import com.dalravan.trace.music.sku.IabInventoryListener;
import com.dalravan.trace.music.billing.IabResult;
import com.dalravan.trace.music.billing.Inventory;
import com.dalravan.trace.music.sku.Purchase;
import com.dalravan.trace.music.sku.SkuDetails;

/**
 * Ecouteur permetant d'intercepter et d'agir sur le résultat de l'Inventory.
 */
class InventoryListener implements IabInventoryListener {


    final PaymentActivity owner;
    InventoryListener(PaymentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventaire) {

        Log.d("IABilling", "Query inventory finished.");

        if (result.isFailure()) {

            owner.showError(owner.getResources().getString(R.string.payment_error_inventory) + " " + result);

        } else {

            Log.d("IABilling", "Query inventory was successful.");


            for (int i = 0; i < owner.skuList.size(); i++) {

                Log.d("IABilling", "productIDs.size()" + owner.skuList.size());

                Log.d("IABilling", "productIDs.get(i)" + owner.skuList.get(i));

                // A null purchase means the SKU is not owned; otherwise finishPurchase decides.
                // Each iteration overwrites purchasing, so after the loop it holds the outcome for
                // the last SKU in skuList.
                Purchase premiumPurchase = inventaire.getPurchase(owner.skuList.get(i));

                // update the owner state

                owner.purchasing = premiumPurchase != null && owner.finishPurchase(premiumPurchase);

                if (owner.purchasing )
                {
                    owner.sendReceipt(premiumPurchase.getOriginalJson().getBytes());
                }

            }

            for (int i1 = 0; i1 < owner.skuList.size(); i1++) {

                SkuDetails sk = inventaire.getSkuDetails(owner.skuList.get(i1));

                if (sk != null) {

                    // The last two characters of the product id choose the button. For example, an
                    // id ending in 1m fills the one-month button and an id ending in 1y fills the
                    // one-year button; any other suffix is ignored. An id shorter than two
                    // characters makes substring throw.
                    if (sk.getProductId().substring(sk.getProductId().length() - 2).equals("1m"))
                    {
                        Log.d("IABilling", "btn_1m " + sk.getPrice());

                        owner.oneMonthButton.setText(sk.getPrice());

                        Log.d("IABilling", "Query inventory product1m " + sk.getProductId());

                        owner.oneMonthSku = sk.getProductId();
                    }
                    else if (sk.getProductId().substring(sk.getProductId().length() - 2).equals("1y"))
                    {
                        owner.oneYearButton.setText(sk.getPrice());

                        Log.d("IABilling", "btn_1y " + sk.getPrice());

                        Log.d("IABilling", "Query inventory product1y " + sk.getProductId());

                        owner.oneYearSku = sk.getProductId();
                    }



                }

            }

            Log.d("IABilling", "Initial inventory query finished; enabling main UI.");

        }

    }

}
