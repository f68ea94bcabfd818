/*
 * Looks up one RecyclerView item's views once, when the holder is built, so code that binds the
 * item can set its image and buttons without searching the layout again.
 */
package com.velrifen.whatsstatus.Holders

import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.velrifen.whatsstatus.R

/**
 * itemView must be the inflated item view, since every field is found inside it during
 * construction.
 */
class WhatsStatusHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * raw_status_layout holds each of these ids, so none of the fields is null.
     */
    var Status_image: AppCompatImageView = itemView.findViewById(R.id.raw_item)
    var Btn_play: AppCompatImageView = itemView.findViewById(R.id.play_btn)
    /**
     * These are RelativeLayout containers, so a view of another class under these ids would throw
     * ClassCastException here.
     */
    var Btn_delete: RelativeLayout = itemView.findViewById(R.id.delete_btn)
    var layout_highlight: RelativeLayout = itemView.findViewById(R.id.layout_highlight)
    var Btn_check: AppCompatImageView = itemView.findViewById(R.id.cheackbtn)
    var Btn_zoom_in: AppCompatImageView = itemView.findViewById(R.id.zoom_in)
    var Btn_delete_icon: AppCompatImageView = itemView.findViewById(R.id.delete_icon)

}
