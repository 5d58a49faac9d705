/*
 * Lists time zones in a RecyclerView with one checkbox per row, and routes each pick to
 * ProfileTimeZoneViewModel. The fragment registers itself as the view model's TimeZoneCallback in
 * onCreate. Loaded zones replace the adapter's list, and each selection redraws every row so each
 * checkbox is recomputed from isSameTimeZone. Saving reloads the user, while discarding restores
 * the default zone and leaves. A failed request stores its retry task, which runs when a later
 * activity result is RESULT_OK. On a network error the chosen zone is handed to the
 * activity-scoped ProfileEditViewModel before the screen closes.
 */
package com.garlevio.android.voicestorm.profile.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bain.elevate.R
import com.garlevio.android.voicestorm.activity.BaseEditFragment
import com.garlevio.android.voicestorm.activity.GenericDialogFragment
import com.garlevio.android.voicestorm.util.ErrorMessages
import com.garlevio.dsapi.session.DsApiResponse
import com.garlevio.dsapi.v1.type.DsApiTimeZone

class TimeZoneEditFragment : BaseEditFragment(), ProfileTimeZoneViewModel.TimeZoneCallback {

    private lateinit var timeZoneEditViewModel: ProfileTimeZoneViewModel
    private lateinit var timeZoneAdapter : TimeZoneAdapter
    /**
     * Set by handleError and run by handleActivityResult; stays null until the first error.
     */
    private var retryTask: Runnable?=null

    override fun onTimeZonesLoaded(timeZones: List<DsApiTimeZone>) {
        timeZoneAdapter.timeZones = timeZones
    }

    override fun onTimeZoneSelected(timeZone: DsApiTimeZone) {
        timeZoneAdapter.notifyDataSetChanged()
    }

    override fun handleActivityResult(resultCode: Int, data: Intent): Boolean {
        // Once a failure has been seen, a RESULT_OK result reruns the failed call and consumes the
        // result. Anything else goes to the base class.
        if (resultCode == Activity.RESULT_OK && retryTask != null) {
            retryTask!!.run()
            return true
        } else {
            return super.handleActivityResult(resultCode, data)
        }
    }

    override fun handleError(errorResponse: DsApiResponse<*>, errorForThisTask: Runnable) {
        retryTask = errorForThisTask
        // handleErrors is tried first, and only a false result shows the generic message dialog.
        if (!handleErrors(errorResponse.error)) {
            GenericDialogFragment.showMessage(
                hostActivity, ErrorMessages.getErrorMessage(
                    hostActivity, null, errorResponse.error
                ), false
            )
        }
    }

    override fun discardChanges() {
        timeZoneEditViewModel.loadDefaultTimeZone()
        hostActivity!!.onBackPressed()
    }

    override fun saveChanges() {
        timeZoneEditViewModel.reloadUser()
    }

    /**
     * Unsaved changes are reported only while the view model says the time zone is unsupported.
     */
    override fun hasUnsavedChanges(): Boolean = timeZoneEditViewModel.isTimeZoneUnsupported()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostActivity!!.setTitle(R.string.profile_field_time_zone)
        timeZoneEditViewModel =
            ViewModelProviders.of(this)[ProfileTimeZoneViewModel::class.java]
        // Registered here so the callback is in place before onCreateView calls loadTimeZones.
        timeZoneEditViewModel.setCallback(this);
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_time_zone_edit, container, false)
        // Created before loadTimeZones, so onTimeZonesLoaded always has an adapter to fill.
        timeZoneAdapter = TimeZoneAdapter()
        val resource = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        resource.layoutManager = LinearLayoutManager(context)
        resource.adapter = timeZoneAdapter
        hostActivity!!.hideKeyboard(null)
        timeZoneEditViewModel.loadTimeZones()
        return view
    }

    override fun onNetworkError() {
        hostActivity!!.run{
            val profileEditViewModel =
                ViewModelProviders.of(this)[ProfileEditViewModel::class.java]
            // Inside run, this is the host activity, so the view model is shared with other
            // screens of that activity.
            profileEditViewModel.onTimeZoneChanged(timeZoneEditViewModel.userSelectedTimeZone)
            onBackPressed()
        }
    }

    inner class TimeZoneAdapter : RecyclerView.Adapter<TimeZoneAdapter.TimeZoneViewHolder>() {
        var timeZones: List<DsApiTimeZone> = listOf()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeZoneViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_checkbox, parent, false
            )
            return TimeZoneViewHolder(view)
        }

        override fun onBindViewHolder(holder: TimeZoneViewHolder, position: Int) {
            holder.bindTimeZone(getTimeZone(position))
        }

        override fun getItemCount(): Int {
            return timeZones.size
        }

        private fun getTimeZone(position: Int): DsApiTimeZone {
            return timeZones[position]
        }

        inner class TimeZoneViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView), View.OnClickListener {
            private val label: TextView = itemView.findViewById(R.id.text)!!
            private val checkBox : CheckBox = itemView.findViewById(R.id.checkbox)!!
            private lateinit var timeZone: DsApiTimeZone

            init {
                checkBox.setOnClickListener(this)
            }

            fun bindTimeZone(timeZone: DsApiTimeZone) {
                this.timeZone = timeZone
                // The label is "(UTC", then the offset, then ") ", then the full name.
                label.text = String.format("(UTC%s) %s", timeZone.offset, timeZone.fullName)
                val selected = timeZoneEditViewModel.isSameTimeZone(timeZone)
                checkBox.isChecked = selected
                checkBox.setOnClickListener(this)
            }

            override fun onClick(v: View) {
                val isChecked: Boolean =
                    timeZoneEditViewModel.selectTimeZone(timeZone)
                    checkBox.isChecked = isChecked
            }
        }
    }
}
