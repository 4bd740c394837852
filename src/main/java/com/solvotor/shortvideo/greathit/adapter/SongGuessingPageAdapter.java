/*
 * Keeps its own copy of the question list and binds each question to a page with its 1-based
 * number, a play/stop button and one button per answer choice. The play button starts or stops
 * AudioPlayer, flips the bean's play flag and rebinds the item so the label follows the flag.
 * Answer taps go to the OnAnswerListener with the item's current adapter position.
 */
package com.solvotor.shortvideo.greathit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvotor.shortvideo.greathit.R;
import com.solvotor.shortvideo.greathit.VideoBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioPlayer;

/**
 * One page a question: a control that plays its song, and the answer choices.
 */
public class SongGuessingPageAdapter extends RecyclerView.Adapter<SongGuessingPageAdapter.Holder> {

    /**
     * Both callbacks receive the adapter position of the question answered.
     */
    public interface OnAnswerListener {
        void onAnswerWrong(int index);

        void onAnswerRight(int index);
    }

    private final List<VideoBean> data = new ArrayList<>();
    private OnAnswerListener onAnswerListener;

    public void setOnAnswerListener(OnAnswerListener onAnswerListener) {
        this.onAnswerListener = onAnswerListener;
    }

    /**
     * The caller's list is copied, so later changes to it don't show until setData is called
     * again; every item is rebound.
     */
    public void setData(List<VideoBean> beans) {
        data.clear();
        data.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<VideoBean> getData() {
        return data;
    }

    /**
     * Null for any position outside 0 to size-1 instead of throwing.
     */
    public VideoBean getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_guessing, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VideoBean bean = data.get(position);
        holder.question.setText(holder.itemView.getContext().getString(R.string.song_question, position + 1));
        // The label follows the bean's play flag, so the rebind after a toggle swaps play and
        // stop.
        holder.play.setText(bean.isPlay() ? R.string.song_stop : R.string.song_play);
        holder.play.setOnClickListener(v -> {
            if (bean.isPlay()) {
                AudioPlayer.stop();
            } else {
                AudioPlayer.play(v.getContext(), bean.getAudio());
            }
            bean.setPlay(!bean.isPlay());
            // The current adapter position is used rather than the bound one, since items can move
            // after binding.
            notifyItemChanged(holder.getAdapterPosition());
        });
        // Holders are reused, so old choice buttons are cleared before this question's are added.
        holder.options.removeAllViews();
        for (int i = 0; i < bean.getOptions().size(); i++) {
            Button option = new Button(holder.itemView.getContext());
            option.setText(bean.getOptions().get(i));
            // answer is a 0-based index into options: with options A, B, C and answer 1, only B
            // reports right; an answer outside the range makes every choice report wrong.
            boolean right = i == bean.getAnswer();
            option.setOnClickListener(v -> {
                // Taps before a listener is set are ignored.
                if (onAnswerListener == null) {
                    return;
                }
                if (right) {
                    onAnswerListener.onAnswerRight(holder.getAdapterPosition());
                } else {
                    onAnswerListener.onAnswerWrong(holder.getAdapterPosition());
                }
            });
            holder.options.addView(option);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView question;
        final Button play;
        final LinearLayout options;

        Holder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.tv_question);
            play = itemView.findViewById(R.id.btn_play);
            options = itemView.findViewById(R.id.ll_options);
        }
    }
}
