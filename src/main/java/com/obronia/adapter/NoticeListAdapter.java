/*
 * Lists NoticeVO items and chooses, per row, between an image display and a text display. For
 * groups other than 10, content whose "<img" tag starts within the first ten characters is shown
 * as an image. The tag's first quoted value is handed to imageLoader with imageOptions and the
 * text container is hidden. Other content is bound as text by bindNotice. Group 10 is bound as
 * text every time. Both paths use the same layout and NoticeViewHolder.
 */
package com.obronia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.obronia.cp.R;
import com.obronia.cp.util.dbutil.NoticeVO;

import java.util.ArrayList;
import java.util.List;

public final class NoticeListAdapter extends BaseAdapter {
    /**
     * List of notices
     */
    List notices = new ArrayList();

    public void setNotices(List notices) {
        this.notices = notices;
    }

    public void setData(List notices) {
        setNotices(notices);
    }

    public void setItems(List notices) {
        setNotices(notices);
    }

    public int getCount() {
        return notices == null ? 0 : notices.size();
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    com.a.a.b.f imageLoader;
    d_2 imageOptions;
    Context context;
    int displayWidth;


    /**
     * The context needs to be an Activity, since it is cast to read the display width. readColor
     * is static, so each construction overwrites the one value shared by all adapters.
     */
    public NoticeListAdapter(Context context) {
        this.context = context;
        this.readColor = context.getResources().getColor(R.color.notice_title_read);
        displayWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        imageLoader = com.a.a.b.f.a();
        imageOptions = new e_2()
                .a(com.a.a.b.a.e.EXACTLY_STRETCHED)
                .a(Bitmap.Config.ARGB_8888)
                .b()
                .a().c();

    }

    static int readColor = 0xffffff00;

    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeVO mNotice = (NoticeVO) notices.get(position);
        if (mNotice.getEgroup() != 10) {
            NoticeViewHolder holder;
            if (convertView == null) {
                holder = new NoticeViewHolder(this);
                convertView = LayoutInflater.from(context).inflate(R.layout.view_notice_item, null);
                holder.bindViews(convertView);
                convertView.setTag(holder);
            } else {
                holder = (NoticeViewHolder) convertView.getTag();
            }


            // Only an image tag starting in the first ten characters counts. A later tag falls
            // through to text binding, where the HTML is rendered.
            int index = mNotice.getContent().indexOf("<img");
            if (index < 10 && index >= 0) {
                //截取头部img标签
                int endIndex = mNotice.getContent().indexOf("/>");
                // endIndex comes from the first "/>" anywhere in the content; adding 2 keeps the
                // "/>" inside the cut tag.
                if (endIndex > 0) {
                    endIndex += 2;
                    holder.imageContainer.setVisibility(View.GONE);
                    String imgsrc = mNotice.getContent().substring(index, endIndex);

                    // Example: the tag <img src="a.png" /> splits on double quotes into three
                    // pieces, and index 1 gives "a.png".
                    String url = imgsrc.split("\"")[1];


                    holder.imageView.setVisibility(View.VISIBLE);
                    // Exceptions from the load call are printed and do not stop getView from
                    // returning the row.
                    try {
                        imageLoader.a(url, holder.imageView, imageOptions);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                holder.imageView.setVisibility(View.GONE);
                holder.imageContainer.setVisibility(View.VISIBLE);

                bindNotice(holder, mNotice);

            }

        } else {
            NoticeViewHolder holder;
            if (convertView == null) {
                holder = new NoticeViewHolder(this);
                convertView = LayoutInflater.from(context).inflate(R.layout.view_notice_item, null);
                holder.bindViews(convertView);
                convertView.setTag(holder);
            } else {
                holder = (NoticeViewHolder) convertView.getTag();
            }
            bindNotice(holder, mNotice);
        }


        return convertView;
    }


    /**
     * Unread notices (getRead() == 0) get the unread ring and a readColor title; any other value
     * gets the read ring and a black title. The content is rendered from HTML through
     * Html.fromHtml.
     */
    private static void bindNotice(NoticeViewHolder holder, NoticeVO item) {

        if (item.getRead() == 0) {
            holder.iconView.setImageResource(R.drawable.notice_ring_unread);
            holder.titleView.setTextColor(readColor);
        } else {
            holder.iconView.setImageResource(R.drawable.notice_ring_read);
            holder.titleView.setTextColor(Color.BLACK);
        }
        holder.titleView.setText(item.getTitle());
        holder.timeView.setText(item.getPubTime());
        holder.contentView.setText(Html.fromHtml(item.getContent()));


    }

}
