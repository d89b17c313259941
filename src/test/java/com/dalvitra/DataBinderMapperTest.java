/*
 * Checks, under Robolectric with the app theme, that layouts bound through DataBindingUtil give
 * binding objects whose fields are the very views in the inflated tree, including views of an
 * included layout. It also checks that binding a view tagged for one layout with another layout's
 * binding class is refused with an IllegalArgumentException naming both.
 */
package com.dalvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ContextThemeWrapper;

import androidx.databinding.DataBindingUtil;
import androidx.test.core.app.ApplicationProvider;

import com.dalvitra.databinding.AlertDialogLayoutBinding;
import com.dalvitra.databinding.BankListRecycleViewListBinding;
import com.dalvitra.databinding.FragmentSupportBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DataBinderMapperImpl's rules, reached the way the app reaches them: through DataBindingUtil. */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {
    /**
     * Inflating through a context wrapped with AppTheme lets theme attributes used by the layouts
     * resolve.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme));

    @Test
    public void layoutInflatesToItsBindingWithItsViewsAndIncludesBound() {
        View row = inflater.inflate(R.layout.bank_list_recycle_view_list, null, false);
        // bind reads the root's layout tag to choose the binding class; assertSame then proves the
        // field is the same view object found in the tree.
        BankListRecycleViewListBinding binding = DataBindingUtil.bind(row);
        assertSame(row.findViewById(R.id.tvBankName), binding.tvBankName);
        // bind attaches the binding to the root, so looking it up again returns that same
        // instance.
        assertSame(binding, DataBindingUtil.getBinding(row));

        FragmentSupportBinding screen = DataBindingUtil.inflate(inflater, R.layout.fragment_support, null, false);
        // The included layout gets its own binding, exposed as includeLayout, and its views are
        // the ones inside the screen's tree.
        assertSame(screen.getRoot().findViewById(R.id.tvTabUserName), screen.includeLayout.tvTabUserName);
    }

    @Test
    public void viewTaggedForAnotherLayoutIsRefused() {
        View row = inflater.inflate(R.layout.bank_list_recycle_view_list, null, false);
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> AlertDialogLayoutBinding.bind(row));
        // The message quotes the tag the inflated root carries, the layout path with a _0 suffix,
        // which does not match the layout this binding class expects.
        assertEquals("The tag for alert_dialog_layout is invalid. Received: layout/bank_list_recycle_view_list_0",
                e.getMessage());
    }
}
