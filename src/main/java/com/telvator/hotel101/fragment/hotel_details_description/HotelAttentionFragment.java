/*
 * Fills a hotel's attention tab with check-in and check-out times, the accepted payment methods,
 * card brand icons, an optional credit-card note and a generated list of policy blocks.
 * onAttachFragment reads the hotel details and the policy list from the fragment arguments.
 * onCreateViewFragment later uses them to set texts and visibilities on views that
 * HotelAttentionFragment_ViewBinding has assigned, so both steps must have happened before the
 * view is filled. The policies are not part of the layout: a title view and a body view are built
 * and appended for each one.
 */
package com.telvator.hotel101.fragment.hotel_details_description;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvator.hotel101.R;
import com.telvator.hotel101.fragment.SuperFragment;
import com.telvator.hotel101.pojo.hotel_details_classes.HotelDetails;
import com.telvator.hotel101.pojo.response.GetVariantsResponse;
import com.telvator.hotel101.util.Utils;

import java.util.List;

public class HotelAttentionFragment extends SuperFragment {

    /**
     * Package-private so the generated binding class can assign them; it sets each one from the
     * inflated layout and resets all of them to null on unbind.
     */
    TextView mTvArriveTimeRegistration;
    TextView mTvDepartureTimeRegistration;
    TextView mTvCreditCard;
    LinearLayout mLlCashPayment;
    LinearLayout mLlCashlessPayment;
    ImageView mIvMasterCard;
    ImageView mIvMaestro;
    ImageView mIvVisa;
    LinearLayout mLlCardPayment;
    LinearLayout mLlCreditCard;
    LinearLayout mLlPolicies;

    private HotelDetails mHotelDetails;
    /**
     * Stays null when the "extra_policies" argument is absent; the view code then adds no policy
     * views.
     */
    private List<GetVariantsResponse.Policy> policyList;

    public static HotelAttentionFragment newInstance(Bundle args) {
        HotelAttentionFragment fragment = new HotelAttentionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onInflateViewFragment() {
        return R.layout.fragment_attention;
    }

    @Override
    public void onAttachFragment(Activity context) {
        // The keys "extra_hotel_details" and "extra_policies" must match the ones the caller put
        // into the Bundle passed to newInstance.
        if (getArguments() != null) {
            mHotelDetails = (HotelDetails) getArguments().getSerializable("extra_hotel_details");
            policyList = (List<GetVariantsResponse.Policy>) getArguments().getSerializable("extra_policies");
        }
    }

    @Override
    public void onCreateFragment(Bundle arguments) {

    }

    @Override
    public View onCreateViewFragment(View view) {
        mTvArriveTimeRegistration.setText(mHotelDetails.getIn_time());
        mTvDepartureTimeRegistration.setText(mHotelDetails.getOut_time());
        // A flag value of exactly 1 shows the section; 0 or any other number hides it. The cash
        // section below follows the same rule.
        if (mHotelDetails.getPayment_types().getCashless_payment() == 1)
            mLlCashlessPayment.setVisibility(View.VISIBLE);
        else
            mLlCashlessPayment.setVisibility(View.GONE);
        if (mHotelDetails.getPayment_types().getCash_payment() == 1)
            mLlCashPayment.setVisibility(View.VISIBLE);
        else
            mLlCashPayment.setVisibility(View.GONE);
        // A null or empty card list hides the whole card block. Otherwise each name is compared
        // case-sensitively with three fixed strings, and the matching icon is made visible. Icons
        // are only switched on here, so a brand with no matching name keeps whatever visibility
        // the layout gives it. Duplicate names just repeat the same call.
        if (mHotelDetails.getCards() != null && mHotelDetails.getCards().size() > 0) {
            for (int i = 0; i < mHotelDetails.getCards().size(); i++) {
                if (mHotelDetails.getCards().get(i).getName().equals("Visa"))
                    mIvVisa.setVisibility(View.VISIBLE);
                if (mHotelDetails.getCards().get(i).getName().equals("Euro/Mastercard"))
                    mIvMasterCard.setVisibility(View.VISIBLE);
                if (mHotelDetails.getCards().get(i).getName().equals("Maestro"))
                    mIvMaestro.setVisibility(View.VISIBLE);
            }
        } else
            mLlCardPayment.setVisibility(View.GONE);


        // TextUtils.isEmpty treats both null and "" as empty, so the note and its container appear
        // only when there is real text.
        if (!TextUtils.isEmpty(mHotelDetails.getCc_text())) {
            mTvCreditCard.setText(mHotelDetails.getCc_text());
            mLlCreditCard.setVisibility(View.VISIBLE);
        } else
            mLlCreditCard.setVisibility(View.GONE);
        // For a list of three policies, six views are appended to mLlPolicies in this order:
        // title, body, title, body, title, body.
        if (policyList != null && policyList.size() > 0) {
            for (int i = 0; i < policyList.size(); i++) {
                TextView title = new TextView(getContext());
                title.setTextColor(Color.parseColor("#000000"));
                TextView content = new TextView(getContext());
                content.setTextColor(Color.parseColor("#000000"));
                title.setText(policyList.get(i).getName());
                // Policy bodies arrive as HTML markup and are converted to styled text, while
                // titles are set as plain text at 16sp in bold.
                content.setText(Html.fromHtml(policyList.get(i).getContent()));
                title.setTextSize(16);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                // Spacing is 16 above each title, 8 between title and body, and 16 below each
                // body, each passed through Utils.dpToPx.
                LinearLayout.LayoutParams layout1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout1.topMargin = Utils.dpToPx(16);
                layout1.bottomMargin = Utils.dpToPx(8);
                LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout2.bottomMargin = Utils.dpToPx(16);
                title.setLayoutParams(layout1);
                content.setLayoutParams(layout2);
                mLlPolicies.addView(title);
                mLlPolicies.addView(content);
            }
        }

        return view;
    }
}
