/*
 * Plain RecyclerView holder that wraps an item view and adds nothing.
 */
package com.ixritec.common.gui.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
