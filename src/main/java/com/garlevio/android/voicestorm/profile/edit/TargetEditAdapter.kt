/*
 * Shows target fields as a RecyclerView of header rows and checkbox rows: view type 0 gets a
 * header layout and every other type gets a checkbox layout. The fragment pushes a whole new list
 * through setItems, which redraws every row. Checkbox rows read and change selection only through
 * the shared TargetSelectionViewModel, keyed by each target's id, so a box's state after a tap
 * comes from what the view model returns rather than from the tap itself.
 */
package com.garlevio.android.voicestorm.profile.edit

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bain.elevate.R
import com.garlevio.dsapi.v1.type.DsApiTargetInfo

class TargetEditAdapter(private val targetEditViewModel: TargetSelectionViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<CompositeTargetField<*>> = emptyList()

    private fun getItem(i: Int): CompositeTargetField<*> {
        return items[i]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(i: Int): Int {
        return getItem(i).type
    }

    fun setItems(items: List<CompositeTargetField<*>>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is HeaderViewHolder) {
            holder.bind(getItem(i))
            return
        }
        if (holder is CheckBoxViewHolder) {
            // The cast is unchecked, so any row whose type is not 0 must carry a DsApiTargetInfo
            // value or the later property reads will fail.
            holder.bind(getItem(i) as CompositeTargetField<DsApiTargetInfo>)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Only type 0 makes a header; any other value returned by getItemViewType falls through to
        // a checkbox row.
        if (i != 0) {
            return CheckBoxViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_checkbox, parent, false))
        }
        return HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_target_header, parent, false))
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var headerTopLine: View = itemView.findViewById(R.id.header_top_line)!!
        private var headerView: TextView = itemView.findViewById(R.id.header_view)!!

        fun bind(compositeItem: CompositeTargetField<*>) {
            // The value is used only through toString here, which is why this holder takes a field
            // of any value type.
            headerView.setText(compositeItem.value!!.toString())
            headerView.setVisibility(if (TextUtils.isEmpty(headerView.getText())) View.GONE else View.VISIBLE)
            // The divider above a header shows for every row but the first, e.g. a header at
            // position 0 has no top line and one at position 5 has one.
            headerTopLine.setVisibility(if (adapterPosition != 0) View.VISIBLE else View.GONE)
        }
    }

    inner class CheckBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private var checkBox: CheckBox
        private var nameText: TextView
        lateinit var currentTargetInfo: CompositeTargetField<DsApiTargetInfo>

        init {
            nameText = itemView.findViewById(R.id.text)!!
            checkBox = itemView.findViewById(R.id.checkbox)!!
        }

        fun bind(compositeItem: CompositeTargetField<DsApiTargetInfo>) {
            // Stored before the listener is set, so a recycled holder toggles the target it now
            // shows rather than one it showed earlier.
            currentTargetInfo = compositeItem
            nameText.setText(currentTargetInfo.value!!.name)
            checkBox.isChecked = targetEditViewModel.isTargetSelected(currentTargetInfo.value!!.id)
            checkBox.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            if (targetEditViewModel.isTargetSelected(currentTargetInfo.value!!.id)) {
                // The result of deselectTarget is inverted, so a true return leaves the box
                // unchecked and a false return keeps it checked.
                checkBox.isChecked = !targetEditViewModel.deselectTarget(currentTargetInfo.value!!.id)
            } else {
                // The box follows the result of selectTarget, so a false return leaves it
                // unchecked even though the user tapped it.
                checkBox.isChecked = targetEditViewModel.selectTarget(currentTargetInfo.value!!.id)
            }
        }
    }
}
