/*
 * Lists bookings in a RecyclerView, one row per BookingItem, and routes taps to three callbacks
 * supplied by the host: a general item click, a book-again action and a details action. The
 * holder's bind fills in the hotel name, rating, address and dates, then picks the status colour,
 * the button label and both click targets from the exact status text. Book-again callbacks receive
 * the hotel id, details callbacks receive the whole item, and in most states a row tap sends the
 * item's url. The callbacks are read only when a tap happens, so they must be set before the list
 * can be tapped.
 */
package com.telvator.hotel101.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvator.hotel101.R;
import com.telvator.hotel101.pojo.BookingItem;
import com.telvator.hotel101.util.OnItemClick;
import com.telvator.hotel101.view.RoundRectCornerImageView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BookingAdapter extends RecyclerView.Adapter<BookingAdapter.BookingItemViewHolder> {

    /**
     * The list is held by reference, and both getItemCount and binding read it live.
     */
    private List<BookingItem> mBookingItems;
    private OnItemClick mOnItemClick;
    /**
     * Each callback stays null until its setter runs, and a tap that reaches an unset one throws.
     */
    private OnItemClick onBookingAgain;
    private OnItemClick onDetails;

    public BookingAdapter(List<BookingItem> bookingItems) {
        mBookingItems = bookingItems;
    }

    @Override
    public BookingItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemRow = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_booking, parent, false);
        return new BookingItemViewHolder(itemRow);
    }

    @Override
    public void onBindViewHolder(BookingItemViewHolder holder, int position) {
        holder.bind(mBookingItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mBookingItems.size();
    }

    /**
     * Setters only store the callback; rows that are already bound read it on their next tap, so
     * no rebind is needed.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public void setOnBookingAgain(OnItemClick onBookingAgain) {
        this.onBookingAgain = onBookingAgain;
    }

    public void setOnDetails(OnItemClick onDetails) {
        this.onDetails = onDetails;
    }

    /**
     * This is an inner class rather than a static one, so its listeners read the adapter's current
     * callback fields.
     */
    public class BookingItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvHotelName)
        TextView mTvHotelName;
        @BindView(R.id.rbRating)
        SimpleRatingBar mRbRating;
        @BindView(R.id.tvCity)
        TextView mTvCity;
        @BindView(R.id.tvIn)
        TextView mTvIn;
        @BindView(R.id.tvOut)
        TextView mTvOut;
        @BindView(R.id.llColoredStatus)
        LinearLayout mLlColoredStatus;
        @BindView(R.id.tvStatus)
        TextView mTvStatus;
        @BindView(R.id.ivRemove)
        ImageView mIvRemove;
        @BindView(R.id.btnBookingAgain)
        Button mBtnBookingAgain;
        @BindView(R.id.ivHotelImage)
        RoundRectCornerImageView mIvHotelImage;

        public BookingItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final BookingItem item) {
            // Picasso loads the image path asynchronously into the rounded view; the hotel and its
            // image must be non-null.
            Picasso.get().load(item.getHotel().getImage().getPath()).into(mIvHotelImage);
            mTvHotelName.setText(item.getHotel().getFull_name());
            // Stars are rounded for the bar, so 3.5 shows four stars; zero or a negative count
            // hides the bar instead.
            if (item.getHotel().getStars() > 0){
                mRbRating.setNumberOfStars(Math.round(item.getHotel().getStars()));
                mRbRating.setVisibility(View.VISIBLE);
            }
            else{
                mRbRating.setVisibility(View.GONE);
            }

            // mTvIn and mTvOut show the in and out strings as given, with no formatting.
            mTvCity.setText(item.getHotel().getAddress());
            mTvIn.setText(item.getIn());
            mTvOut.setText(item.getOut());
            // The status text both labels the row and selects the branch below, so a text that
            // differs even slightly matches none of the branches.
            mTvStatus.setText(item.getState().getText());

            // Anulirovano
            if (item.getState().getText().equals("Аннулировано")){
                // For a cancelled booking, both the button and the whole row start a new booking
                // with the hotel id, unlike the other states, where a row tap sends the url.
                mBtnBookingAgain.setVisibility(View.VISIBLE);
                mIvRemove.setVisibility(View.VISIBLE);
                mLlColoredStatus.setBackgroundResource(R.drawable.booking_state_annulled);
                mBtnBookingAgain.setText("Забронировать снова");
                // The clicked item is the one bound to the row, so a click while the list is
                // being updated still has it.
                mBtnBookingAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBookingAgain.OnItemClick(item.getHotel().getId(), view);
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBookingAgain.OnItemClick(item.getHotel().getId(), view);
                    }
                });
            }

            // V arhive
            else if (item.getState().getText().equals("В архиве")){
                // An archived booking keeps the book-again button, but a row tap sends the
                // booking's url.
                mBtnBookingAgain.setVisibility(View.VISIBLE);
                mIvRemove.setVisibility(View.VISIBLE);
                mLlColoredStatus.setBackgroundResource(R.drawable.booking_state_archive);
                mBtnBookingAgain.setText("Забронировать снова");
                mBtnBookingAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBookingAgain.OnItemClick(item.getHotel().getId(), view);
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClick.OnItemClick(item.getUrl(), view);
                    }
                });
            }

            // Ojidaet podtverajdeniy
            else if (item.getState().getText().equals("Ожидает подтверждения")){
                // While awaiting confirmation, the remove icon is made invisible rather than gone,
                // so it keeps its space, and the button passes the whole item to onDetails.
                mBtnBookingAgain.setVisibility(View.VISIBLE);
                mIvRemove.setVisibility(View.INVISIBLE);
                mLlColoredStatus.setBackgroundResource(R.drawable.booking_state_waiting_for_approve);
                mBtnBookingAgain.setText("Подробнее");
                mBtnBookingAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onDetails.OnItemClick(item, view);
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClick.OnItemClick(item.getUrl(), view);
                    }
                });
            }

            // Zabronirovano
            else if (item.getState().getText().equals("Забронировано")){
                // For a booked stay, the button is labelled for details and passes the whole item
                // to onDetails.
                mIvRemove.setVisibility(View.VISIBLE);
                mBtnBookingAgain.setVisibility(View.VISIBLE);
                mLlColoredStatus.setBackgroundResource(R.drawable.booking_state_booked);
                mBtnBookingAgain.setText("Подробнее");
                mBtnBookingAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onDetails.OnItemClick(item, view);
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClick.OnItemClick(item.getUrl(), view);
                    }
                });
            }

            // Nakonec priexal
            else if (item.getState().getText().equals("Заезд")){
                // Check-in is handled exactly like a booked stay, apart from the background
                // drawable.
                mIvRemove.setVisibility(View.VISIBLE);
                mBtnBookingAgain.setVisibility(View.VISIBLE);
                mLlColoredStatus.setBackgroundResource(R.drawable.booking_state_arrived);
                mBtnBookingAgain.setText("Подробнее");
                mBtnBookingAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onDetails.OnItemClick(item, view);
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClick.OnItemClick(item.getUrl(), view);
                    }
                });
            }

            // Nikak ni priexal
            else if (item.getState().getText().equals("Незаезд")){
                // No-show rows offer booking again with the hotel id, as cancelled and archived
                // rows do, while a row tap sends the url.
                mBtnBookingAgain.setVisibility(View.VISIBLE);
                mIvRemove.setVisibility(View.VISIBLE);
                mLlColoredStatus.setBackgroundResource(R.drawable.booking_state_not_arrived);
                mBtnBookingAgain.setText("Забронировать снова");
                mBtnBookingAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBookingAgain.OnItemClick(item.getHotel().getId(), view);
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClick.OnItemClick(item.getUrl(), view);
                    }
                });
            }

            // This runs after every branch, so the remove icon ends up hidden on every row,
            // whatever the branch set. A status matching none of the texts keeps the label, colour
            // and listeners that this recycled holder had from its previous item.
            mIvRemove.setVisibility(View.GONE);

        }
    }
}
