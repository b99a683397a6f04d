/*
 * Shows bonus history entries in a RecyclerView, inflating one row per entry and letting the
 * holder's bind method fill in its text. The adapter keeps the list it was given by reference and
 * reads it on every call, so changes to that list appear after the usual change notifications.
 */
package com.telvator.hotel101.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvator.hotel101.AppMain;
import com.telvator.hotel101.R;
import com.telvator.hotel101.pojo.account.BonusHistoryItem;

import java.util.List;

import org.joda.time.DateTime;

public class BonusHistoryAdapter extends RecyclerView.Adapter<BonusHistoryAdapter.BonusHistoryViewHolder> {

    private List<BonusHistoryItem> mBonusHistoryItems;

    public BonusHistoryAdapter(List<BonusHistoryItem> bonusHistoryItems) {
        mBonusHistoryItems = bonusHistoryItems;
    }

    @Override
    public BonusHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemRow = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_bonus_history, parent, false);
        return new BonusHistoryViewHolder(itemRow);
    }

    @Override
    public void onBindViewHolder(BonusHistoryViewHolder holder, int position) {
        holder.bind(mBonusHistoryItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mBonusHistoryItems.size();
    }

    public class BonusHistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDate)
        TextView mTvDate;
        @BindView(R.id.tvName)
        TextView mTvName;
        @BindView(R.id.tvSumm)
        TextView mTvSumm;
        @BindView(R.id.tvDescription)
        TextView mTvDescription;

        public BonusHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(BonusHistoryItem bonusHistoryItem) {
            // The date is taken as seconds and scaled to milliseconds for DateTime; for example,
            // 60 becomes 60000 ms, one minute past the epoch, shown in the device's default time
            // zone.
            DateTime date = new DateTime(Long.valueOf(bonusHistoryItem.getDate()) * 1000L);
            mTvDate.setText(date.toString("dd MMM yyyy HH:mm"));
            // Only the exact action "accrual" counts as a credit; any other action gets the
            // write-off label and format, and a null action throws.
            mTvName.setText(bonusHistoryItem.getAction().equals("accrual") ? "Начисление" : "Списание");
            if (bonusHistoryItem.getAction().equals("accrual")){
                // The format resource takes the bonus amount, and Html.fromHtml renders any markup
                // it contains.
                String s = String.format(AppMain.getContext().getString(R.string.title_bonuses_operation_add), bonusHistoryItem.getBonus());
                mTvSumm.setText(Html.fromHtml(s));
            }
            else{
                String s = String.format(AppMain.getContext().getString(R.string.title_bonuses_operation_write_off), bonusHistoryItem.getBonus());
                mTvSumm.setText(Html.fromHtml(s));
            }
            mTvDescription.setText(bonusHistoryItem.getDescription());
        }
    }
}
