/*
 * Shows a bottom-aligned dialog listing credit products and calls onPurchase with the selected
 * product when the buy button is pressed. Binding wires a close button, a list adapter whose
 * selection drives the buy button's price label, and a throttled buy button. The adapter holds the
 * selected position, which both the item click and the buy handler read.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.brivetia.agent.feature.model.CreditsPurchaseProduct;
import com.brivetia.agent.feature.products.CreditProductAdapter;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

public abstract class BuyCreditDialogs {
    public static final CustomDialog showBuyCreditDialog(final List<CreditsPurchaseProduct> products, final Function1<? super CreditsPurchaseProduct, ?> onPurchase) {
        AppLogger.d("TAG", "showBuyCreditDialog");
        // Mask colour and bottom alignment are set on the instance that show returns, after the
        // binder is attached.
        CustomDialog dialog = CustomDialog.show(new OnBindView<CustomDialog>(LayoutResources.dialog_buy_credit) {
            @Override
            public void onBind(CustomDialog dialog, View view) {
                // Both click handlers return Unit because the click helpers take Kotlin functions.
                ClickDebounceKt.setSimpleClick(view.findViewById(ViewIds3.ivClose), v -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return kotlin.Unit.INSTANCE;
                });
                Button button = (Button) view.findViewById(ViewIds3.btnBuy);
                CreditProductAdapter adapter = new CreditProductAdapter(products);
                ((RecyclerView) view.findViewById(ViewIds3.rvCredits)).setAdapter(adapter);
                // The label updates before the adapter records the new position; a null item skips
                // the label but still moves the selection.
                adapter.setOnItemClickListener((clickedAdapter, clickedView, position) -> {
                    CreditsPurchaseProduct item = adapter.getItem(position);
                    if (item != null) {
                        updateBuyButton(view, button, item);
                    }
                    adapter.setSelectedPosition(position);
                });
                // Dismisses first, then calls onPurchase only if a product is selected; with
                // nothing selected, the dialog just closes.
                ClickDebounceKt.setThrottledClick(button, v -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    CreditsPurchaseProduct selected = adapter.getSelectedItem();
                    if (selected != null) {
                        onPurchase.invoke(selected);
                    }
                    return kotlin.Unit.INSTANCE;
                });
                // Fills the label for a product that is already selected when the view is first
                // bound.
                CreditsPurchaseProduct selectedItem = adapter.getSelectedItem();
                if (selectedItem != null) {
                    updateBuyButton(view, button, selectedItem);
                }
            }

            // Shows the price of the product, prefixed by its currency symbol, on the buy button
            private void updateBuyButton(View view, Button button, CreditsPurchaseProduct product) {
                try {
                    // The price is stored in hundredths, so 1999 is shown as 19.99 after the
                    // currency symbol, formatted for the default locale. Any exception is printed
                    // and leaves the button text unchanged.
                    String symbol = view.getContext().getString(MembershipNavigator.INSTANCE.currencyLabelId(product.getCurrency()));
                    String price = String.format(Locale.getDefault(), symbol + "%.2f", product.getPrice() / 100.0F);
                    button.setText(button.getContext().getString(StringResources.buy_credits, price));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setMaskColor(ContextCompat.getColor(AppContextHolder.INSTANCE.getContext(), ColorResources.trans80Black)).setAlign(CustomDialog.ALIGN.BOTTOM);
        return dialog;
    }
}
