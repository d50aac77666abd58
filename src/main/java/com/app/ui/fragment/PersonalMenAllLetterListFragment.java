/*
 * Fragment holding a RecyclerView of recommended members, backed by its own list. setRecommendList
 * replaces the list's contents and clearRecommendList empties it, and both refresh the adapter.
 * Since the list object itself never changes, the adapter always reads its current contents. Each
 * row shows the nickname, the age and an avatar thumbnail, and a click opens
 * MemberSpaceBoyActivity with the member as userBase and this fragment's name as from.
 */
package com.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.model.Search;
import com.app.ui.activity.MemberSpaceBoyActivity;
import com.bumptech.glide.Glide;
import com.yy.ui.fragment.MyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The message box's page: the members recommended to write to; tapping one opens their space.
 */
public class PersonalMenAllLetterListFragment extends MyFragment {
    private final List<Search> recommendList = new ArrayList<>();
    private final RecyclerView.Adapter<Holder> adapter = new RecyclerView.Adapter<Holder>() {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_user, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final Search search = recommendList.get(position);
            // The listener is set again on every bind because rows are reused for other positions;
            // the final search it captures is the member bound at this position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Search is passed as the userBase extra, so it must be serializable for the
                    // Intent to accept it.
                    startActivity(new Intent(getActivity(), MemberSpaceBoyActivity.class).putExtra("userBase", search).putExtra("from", "PersonalMenAllLetterListFragment"));
                }
            });
            // Joins the nickname, two spaces, the age and the 岁 suffix; for example, age 25 gives
            // "name  25岁".
            holder.name.setText(search.getNickName() + "  " + search.getAge() + "岁");
            // When there is no image, the model is null and Glide shows the placeholder, since no
            // fallback or error drawable is set.
            Glide.with(PersonalMenAllLetterListFragment.this).load(search.getImage() == null ? null : search.getImage().getThumbnailUrl())
                    .placeholder(R.drawable.radio_women_default_bg).into(holder.avatar);
        }

        @Override
        public int getItemCount() {
            return recommendList.size();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.personal_men_all_letter_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        return list;
    }

    public void setRecommendList(ArrayList<Search> list) {
        // The given items are copied in, so later changes to the caller's list do not reach the
        // adapter.
        recommendList.clear();
        recommendList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void clearRecommendList() {
        recommendList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Looks up the avatar and name views once per created row, so binds do not search the row's
     * views again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        Holder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.img_avatar);
            name = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
