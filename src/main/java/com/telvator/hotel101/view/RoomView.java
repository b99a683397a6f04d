/*
 * Shows one hotel room as a collapsible card and collects the user's room choice for booking.
 * setRoomData fills in the titles, price text and images, and adds one PlacementView per
 * placement. Each PlacementView then calls addRoom, removeRoom and isRoomsAvailable, which update
 * a per-placement count map, a running total and the chosen booking group. The booking button
 * shows while the total is above zero, and tapping it passes getSelectedData's map to the
 * registered callback. setRoomData must run before any of those calls, because they read mRoom.
 */
package com.telvator.hotel101.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.transition.TransitionManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvator.hotel101.R;
import com.telvator.hotel101.pojo.hotel_details_classes.Room;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoomView extends LinearLayout implements PlacementView.RoomSelectionListener {

  LinearLayout mLlClosed;
  TextView mTvRoomTitle;
  LinearLayout mLlRoomTop;
  TextView mTvRoomDescription;
  LinearLayout mLlOpened;
  TextView mTvCostPerDayCount;
  Button mBtnBooking;
  RoomImagePager mRoomImagePager;
  TextView mTvShortTitle;
  TextView mTvDiscount;
  CircleImageView mIvRoomPreview;
  LinearLayout mLlPlacements;
  LinearLayout mLlParent;

  private View mView;
  private RoomInterfaceCallback mRoomInterfaceCallback;
  /**
   * Maps a placement id to the number of rooms picked for it. An id whose count falls to zero is
   * removed, not stored as zero.
   */
  private HashMap<String, Integer> mSelectedPlacementId = new HashMap<>();
  private int mSelectedRoomsCount = 0;
  /**
   * Booking group of the current selection. Empty means nothing is selected, and any later pick
   * must match it.
   */
  private String mSelectedGroup = "";
  private List<PlacementView> mPlacementViews = new ArrayList<>();
  /**
   * Reset to zero by getSelectedData just before each placement view is asked for its extras.
   */
  public int counterExtras = 0;

  public interface RoomInterfaceCallback {
    void onBookingClicked(HashMap<String, Object> selected_data);
  }

  public void setRoomInterfaceCallback(RoomInterfaceCallback roomInterfaceCallback) {
    this.mRoomInterfaceCallback = roomInterfaceCallback;
  }

  private Room mRoom;

  public RoomView(Context context) {
    super(context);
    init(context);
  }

  public RoomView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public RoomView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public RoomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mView = inflater.inflate(R.layout.view_room, this, true);
    ButterKnife.bind(this, mView);
  }

  public void setRoomData(Room room, String number_of_day, String currencyName, String currencyCode) {
    mRoom = room;
    // With no images the pager is hidden, and the preview thumbnail below is skipped as well.
    if (room.getImages() != null && room.getImages().size() > 0) {
      mRoomImagePager.setImages(room.getImages());
    } else {
      mRoomImagePager.setVisibility(GONE);
    }

    String title_text = String.format("%s", room.getName());
    // number_of_day must be a decimal integer string, because it is parsed to choose the plural
    // form. For example, "3" picks the quantity form for 3.
    String cost_text = String.format("Цена за %s %s", number_of_day, getResources().getQuantityString(R.plurals.plurals_days_2, Integer.valueOf(number_of_day)));
    mTvCostPerDayCount.setText(cost_text);
    mTvRoomTitle.setText(title_text);
    mTvShortTitle.setText(title_text);
    mTvRoomDescription.setText(room.getDescription());

    if (room.getImages() != null && room.getImages().size() > 0) {
      Picasso.get()
          .load(room.getImages().get(0).getThumb_path())
          .placeholder(R.drawable.ic_no_hotel)
          .into(mIvRoomPreview);
    }

    if (room.getPlacements() == null) return;
    for (int i = 0; i < room.getPlacements().size(); i++) {
      PlacementView placementView = new PlacementView(getContext());
      placementView.setRoomSelectionListener(this);
      // Each placement gets its index, the room's free count and the currency name and code.
      placementView.setPlacementData(i, room.getPlacements().get(i), room.getFree(), currencyName, currencyCode);
      mLlPlacements.addView(placementView);
      mPlacementViews.add(placementView);
    }
  }

  /**
   * The closed header and the opened panel swap which one is visible, with an animated transition
   * on mLlParent.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.llClosed:
        TransitionManager.beginDelayedTransition(mLlParent);
        mLlOpened.setVisibility(VISIBLE);
        mLlClosed.setVisibility(GONE);
        break;
      case R.id.llOpened:
        TransitionManager.beginDelayedTransition(mLlParent);
        mLlClosed.setVisibility(VISIBLE);
        mLlOpened.setVisibility(GONE);
        break;
      case R.id.btnBooking:
        mRoomInterfaceCallback.onBookingClicked(getSelectedData());
        break;
    }
  }

  @Override
  public void addRoom(String key, String placement_id) {
    mSelectedGroup = key;
    // Starts the count at 1 when the id is absent. Adding placement "7" twice gives {"7": 2} and a
    // total of 2.
    int last_count = mSelectedPlacementId.get(placement_id) != null ? mSelectedPlacementId.get(placement_id) + 1 : 1;
    mSelectedPlacementId.put(placement_id, last_count);
    mSelectedRoomsCount++;
    checkRooms();
  }

  @Override
  public void removeRoom(String placement_id) {
    mSelectedRoomsCount--;
    // Expects the id to have been added before. A count of 2 becomes 1, and a count of 1 drops to
    // 0, which removes the entry.
    int count = mSelectedPlacementId.get(placement_id) - 1;
    if (count == 0) {
      mSelectedPlacementId.remove(placement_id);
    } else {
      mSelectedPlacementId.put(placement_id, count);
    }
    checkRooms();
  }

  @Override
  public boolean isRoomsAvailable(String group) {
    // A room can be added only while free rooms exceed the total selected. With nothing selected,
    // any group qualifies; otherwise only the chosen group does. For example, with 3 free and one
    // room picked in group "A", "A" gives true and "B" gives false. With three rooms picked, both
    // give false.
    if ((mRoom.getFree() - mSelectedRoomsCount) > 0 && TextUtils.isEmpty(mSelectedGroup)) {
      Log.d("", "");
      return true;
    } else {
      return (mRoom.getFree() - mSelectedRoomsCount) > 0
          && (!TextUtils.isEmpty(mSelectedGroup) && mSelectedGroup.equals(group));
    }
  }

  private void checkRooms() {
    if (mSelectedRoomsCount > 0) {
      mBtnBooking.setVisibility(VISIBLE);
      mBtnBooking.setText(String.format("%s: %d", getContext().getString(R.string.title_booking), mSelectedRoomsCount));
    } else {
      mBtnBooking.setVisibility(GONE);
      // Clearing the group when the total reaches zero lets the next pick start any group.
      mSelectedGroup = "";
    }
  }

  public HashMap<String, Object> getSelectedData() {
    HashMap<String, Object> data = new HashMap<>();
    data.put("room_id", mRoom.getId());
    data.put("booking_group", mSelectedGroup);
    // Holds the live count map itself, not a copy, and the count is sent as a string.
    data.put("placement_id", mSelectedPlacementId);
    data.put("count", String.valueOf(mSelectedRoomsCount));
    List<Object> extras = new ArrayList<>();
    counterExtras = 0;
    for (int i = 0; i < mPlacementViews.size(); i++) {
      extras.addAll(mPlacementViews.get(i).extras(this));
    }
    data.put("extras", extras);
    return data;
  }

}
