/*
 * Resolves this module's 13 dialog layouts to their generated binding classes for the data binding
 * library. The static layoutIds table turns a resource layout id into a local number from 1 to 13.
 * The single-view getDataBinder switches on that number, checks the root view's tag and constructs
 * the binding. Layouts not in the table give null, and collectDependencies names two further
 * mappers for other modules. The array variant, getLayoutId and convertBrIdToString resolve
 * nothing themselves.
 */
package com.elvalia.dialogslib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import res.LayoutIds;

import bindings.DialogBasicActionBinding;
import bindings.DialogBasicActionBottomBinding;
import bindings.DialogNativeAdBasicActionBottomBinding;
import bindings.DialogPickerOptionsBinding;
import bindings.DialogPromoteFeatureFullBinding;
import bindings.DialogRewardedResultBinding;
import bindings.DialogslibCrossPromoBinding;
import bindings.DialogslibCrossPromoPreviewBinding;
import bindings.DialogslibItemCrossPromoPreviewSsBinding;
import bindings.DialogslibItemCrossPromoSsBinding;
import bindings.DialogslibNotificationPermissionBinding;
import bindings.DialogslibRateBinding;
import bindings.DialogslibRateNoRewardBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are resource layout ids and values are the case numbers used in getDataBinder; the
     * capacity 13 equals the number of entries. SparseIntArray.get returns 0 for an absent key, so
     * 0 means the layout is not from this module.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(13);

    static {
        // Each number here must match its switch case: dialogslib_rate maps to 12, and case 12
        // builds DialogslibRateBinding. Renumbering one side alone would build the wrong binding
        // or throw on a valid tag.
        layoutIds.put(LayoutIds.dialog_basic_action, 1);
        layoutIds.put(LayoutIds.dialog_basic_action_bottom, 2);
        layoutIds.put(LayoutIds.dialog_native_ad_basic_action_bottom, 3);
        layoutIds.put(LayoutIds.dialog_picker_options, 4);
        layoutIds.put(LayoutIds.dialog_promote_feature_full, 5);
        layoutIds.put(LayoutIds.dialog_rewarded_result, 6);
        layoutIds.put(LayoutIds.dialogslib_cross_promo, 7);
        layoutIds.put(LayoutIds.dialogslib_cross_promo_preview, 8);
        layoutIds.put(LayoutIds.dialogslib_item_cross_promo_preview_ss, 9);
        layoutIds.put(LayoutIds.dialogslib_item_cross_promo_ss, 10);
        layoutIds.put(LayoutIds.dialogslib_notification_permission, 11);
        layoutIds.put(LayoutIds.dialogslib_rate, 12);
        layoutIds.put(LayoutIds.dialogslib_rate_no_reward, 13);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Lists the mappers of the base adapters library and of android_core, built afresh on each
        // call; capacity 2 matches the two entries.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown layoutId yields 0, skips the whole block and ends in the null at the bottom.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A view without a tag throws here before any case is tried, even for a known layout.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts one tag only: the layout path with the suffix _0. For example, the
            // layoutId for dialog_picker_options maps to 4, so the tag must equal
            // layout/dialog_picker_options_0. Any other tag throws IllegalArgumentException with
            // the received tag in the message.
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/dialog_basic_action_0".equals(tag)) {
                        return new DialogBasicActionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_basic_action is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/dialog_basic_action_bottom_0".equals(tag)) {
                        return new DialogBasicActionBottomBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_basic_action_bottom is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/dialog_native_ad_basic_action_bottom_0".equals(tag)) {
                        return new DialogNativeAdBasicActionBottomBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_native_ad_basic_action_bottom is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/dialog_picker_options_0".equals(tag)) {
                        return new DialogPickerOptionsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_picker_options is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/dialog_promote_feature_full_0".equals(tag)) {
                        return new DialogPromoteFeatureFullBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_promote_feature_full is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/dialog_rewarded_result_0".equals(tag)) {
                        return new DialogRewardedResultBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_rewarded_result is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/dialogslib_cross_promo_0".equals(tag)) {
                        return new DialogslibCrossPromoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialogslib_cross_promo is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/dialogslib_cross_promo_preview_0".equals(tag)) {
                        return new DialogslibCrossPromoPreviewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialogslib_cross_promo_preview is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/dialogslib_item_cross_promo_preview_ss_0".equals(tag)) {
                        return new DialogslibItemCrossPromoPreviewSsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialogslib_item_cross_promo_preview_ss is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/dialogslib_item_cross_promo_ss_0".equals(tag)) {
                        return new DialogslibItemCrossPromoSsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialogslib_item_cross_promo_ss is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/dialogslib_notification_permission_0".equals(tag)) {
                        return new DialogslibNotificationPermissionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialogslib_notification_permission is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/dialogslib_rate_0".equals(tag)) {
                        return new DialogslibRateBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialogslib_rate is invalid. Received: " + tag);
                }
                // Case 13 is the highest number in layoutIds; a new layout needs both a table
                // entry and a case like this one.
                case  13: {
                    if ("layout/dialogslib_rate_no_reward_0".equals(tag)) {
                        return new DialogslibRateNoRewardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialogslib_rate_no_reward is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layouts absent from layoutIds, since every case either returns or
        // throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before the table is read.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same table lookup as the single-view method; an unknown layout skips the tag check and
        // returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. When that tag is present the method still
            // returns null, because no binding is built from a view array here.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Bindings are made from layout ids; no tag lookup is needed.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every id; this mapper supplies no names for binding ids.
        return null;
    }
}
