package com.dalvitra.fragments;

import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalvitra.R;
import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.databinding.CustomToolbarDesignBinding;
import com.dalvitra.models.ProfileDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * The shared header and navigation of the money-transfer, payout and bill screens.
 */
public final class ScreenHeader {

    private ScreenHeader() {
    }

    /**
     * Menu opens the drawer; the bell replaces the screen with the notifications.
     */
    public static void setListener(Fragment fragment, CustomToolbarDesignBinding header) {
        header.ivMenu.setOnClickListener(view -> ((DashboardActivity) fragment.requireActivity()).openDrawer());
        header.notificationFrame.setOnClickListener(view -> fragment.getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayout, new NotificationFragment())
                .commit());
    }

    /**
     * Shows the first name, both balances and the notification count. Returns the wallet balance,
     * "0.00" when the profile carries none.
     */
    public static String setProfile(CustomToolbarDesignBinding header, ProfileDataModel body) {
        String walletAmount = "0.00";
        if (body != null) {
            if (body.getAepsWallet() != null && !body.getAepsWallet().isEmpty()) {
                header.tvAepsAmount.setText("\u20B9 " + body.getAepsWallet());
            } else {
                header.tvAepsAmount.setText("\u20B9 0.00");
            }
            header.notificationCount.setText(String.valueOf(body.getNotCount()));
            if (body.getUser() != null) {
                if (body.getUser().getName() != null) {
                    header.tvTabUserName.setText("Hi, " + body.getUser().getName().split("\\s+")[0] + " !");
                }
                if (body.getUser().getWallet_balance() != null) {
                    walletAmount = body.getUser().getWallet_balance();
                    header.tvWalletAmount.setText("\u20B9 " + walletAmount);
                }
            }
        }
        return walletAmount;
    }

    /**
     * Opens the next screen; Back returns to the current one.
     */
    public static void open(Fragment from, Fragment to) {
        from.getParentFragmentManager()
                .beginTransaction()
                .replace(R.id.frameLayout, to)
                .addToBackStack(from.getClass().getSimpleName())
                .commit();
    }

    /**
     * Goes back to the given screen, which must have opened the current one through open.
     */
    public static void backTo(Fragment fragment, Class<? extends Fragment> screen) {
        fragment.getParentFragmentManager().popBackStack(screen.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Fills a drop-down with the items' names; picking a name passes its item to onPick.
     */
    public static <T> void setDropDown(AutoCompleteTextView view, List<T> items, Function<T, String> name, Consumer<T> onPick) {
        List<String> names = new ArrayList<>();
        for (T item : items) names.add(name.apply(item));
        view.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_dropdown_item_1line, names));
        view.setOnItemClickListener((parent, v, position, id) -> onPick.accept(items.get(names.indexOf(parent.getItemAtPosition(position)))));
    }
}
