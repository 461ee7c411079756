/*
 * Renders a required form field that shows the description of the service package belonging to the
 * current service and, when tapped, opens CascadePackageFilterActivity for that service. The text
 * is looked up on every render in the servicePackages map of the application state, so it follows
 * whichever service was passed in last. The caller sets the service, the hosting activity and the
 * editable flag through the three setters. The tap handler reads those fields only at click time,
 * so a tap does nothing until both an activity and a service have been set.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.activities.base.ReactiveActivity
import br.com.pelnolio.pms.ui.activities.services.CascadePackageFilterActivity
import br.com.pelnolio.pms.ui.components.views.FieldScaffold
import br.com.pelnolio.pms.ui.extensions.getString
import com.pelnolio.pms.sync.models.AppState
import com.pelnolio.pms.sync.models.Service
import com.pelnolio.pms.sync.models.ServicePackage
import java.lang.ref.WeakReference
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.MATCH
import trikita.anvil.BaseDSL.WRAP
import trikita.anvil.BaseDSL.alignParentBottom
import trikita.anvil.BaseDSL.alignParentRight
import trikita.anvil.BaseDSL.alignParentTop
import trikita.anvil.BaseDSL.below
import trikita.anvil.BaseDSL.centerVertical
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.id
import trikita.anvil.DSL.imageView
import trikita.anvil.DSL.orientation
import trikita.anvil.DSL.relativeLayout
import trikita.anvil.DSL.text
import trikita.anvil.DSL.textView
import trikita.anvil.DSL.visibility

class CascadePackageField(context: Context) : FieldScaffold(context, true) {

	companion object {
		/**
		 * These ids are generated once, when the companion is initialised, and every instance
		 * shares them, so the text and arrow views carry the same ids in each field.
		 */
		val packageId = View.generateViewId()
		val rightOptionId = View.generateViewId()
	}

	/**
	 * Held weakly, so get() returns null once the activity has been collected, and a tap is then
	 * ignored.
	 */
	private var activity: WeakReference<ReactiveActivity>? = null

	private var service: Service? = null
	private var editable: Boolean = true

	/**
	 * Unlike activity() and editable(), this setter also calls renderIfChanged after it stores the
	 * value.
	 */
	fun service(service: Service?) {
		this.service = change(this.service, service)
		renderIfChanged()
	}

	override fun buildContent() {
		size(MATCH, WRAP)
		orientation(LinearLayout.VERTICAL)
		required(true)

		title(getString(R.string.service_package))

		relativeLayout {
			size(MATCH, WRAP)
			padding(context.dp(R.dimen.padding_default))

			renderPackage()
			renderRightOption()
		}

		// Opens the package filter when the field is tapped
		init {
			// The listener reads editable, activity and service when it is clicked instead of
			// capturing them here, so later calls to the setters still take effect.
			Anvil.currentView<View>().setOnClickListener {
				if(editable){
					activity?.get()?.let { act ->
						service?.let { serv ->
							CascadePackageFilterActivity.open(context, act, serv)
						}
					}
				}
			}
		}

	}

	private fun renderPackage() {
		textView {
			id(packageId)
			size(WRAP, WRAP)

			below(titleId)

			text(getPackageDescription())
			textSize(context.sp(R.dimen.subheading_text_size).toFloat())
			margin(context.dp(R.dimen.margin_default), context.dp(R.dimen.margin_small))
		}
	}

	private fun getPackageDescription(): String {
		// A null service gives a null key, which finds nothing and falls back to the selection prompt.
		val packages: Map<Int, ServicePackage> = DpmsApplication.redukt.state.servicePackages
		// Also falls back when the id has no entry in the map or the entry has no description; for
		// example, a servicePackageId of 7 that is absent from the map shows the select prompt.
		return packages[service?.servicePackageId]?.description
				?: getString(R.string.select_service_package)
	}

	private fun renderRightOption() {
		imageView {
			id(rightOptionId)
			size(context.dp(R.dimen.icon_button_size), context.dp(R.dimen.icon_button_size))

			// Ties the arrow to the editable flag, so a read-only field shows no arrow, which
			// matches the click handler ignoring taps when not editable.
			visibility(editable)
			centerVertical()
			alignParentRight()
			alignParentTop()
			alignParentBottom()

			backgroundResource(R.drawable.ic_keyboard_arrow_right_24px)
		}
	}

	fun activity(activity: ReactiveActivity) {
		this.activity = change(this.activity, WeakReference(activity))
	}

	fun editable(editable: Boolean) {
		this.editable = change(this.editable, editable)
	}


}
