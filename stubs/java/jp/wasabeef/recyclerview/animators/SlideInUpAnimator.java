// Replacement for recyclerview-animators' jp.wasabeef.recyclerview.animators.SlideInUpAnimator
// (stubs/java/jp/wasabeef): an item animator for the android.support RecyclerView. It is the
// support DefaultItemAnimator (fade in/out, moves, changes), with added rows also sliding up into
// place from one row height below while they fade in.
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.IdentityHashMap;
import java.util.Map;

public class SlideInUpAnimator extends DefaultItemAnimator {

    private final Map<View, Animator> mSlides = new IdentityHashMap<>();

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        boolean queued = super.animateAdd(holder);
        holder.itemView.setTranslationY(holder.itemView.getHeight());
        return queued;
    }

    @Override
    public void onAddStarting(RecyclerView.ViewHolder item) {
        View view = item.itemView;
        Animator previous = mSlides.remove(view);
        if (previous != null) previous.cancel();
        ObjectAnimator slide = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), 0f);
        slide.setDuration(getAddDuration());
        mSlides.put(view, slide);
        slide.start();
    }

    @Override
    public void onAddFinished(RecyclerView.ViewHolder item) {
        View view = item.itemView;
        Animator slide = mSlides.remove(view);
        if (slide != null) slide.cancel();
        view.setTranslationY(0f);
    }
}
