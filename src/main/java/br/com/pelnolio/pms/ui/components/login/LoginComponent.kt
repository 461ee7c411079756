/*
 * Builds a login form with Anvil: an email field and a password field stacked vertically above a
 * right-aligned login button. Each field waits 300 ms after the last edit, then copies its text
 * into email or password and calls render(). Every render re-checks whether the button may be
 * enabled, using the active flag, the field values and hasNetwork from the redukt app state. A
 * click passes both values to the callback registered with onLogin. Changes in app state set
 * active and re-render the form.
 */
package br.com.pelnolio.pms.ui.components.login

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import br.com.pelnolio.pms.DpmsApplication
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.ReactiveLinearComponent
import com.pelnolio.pms.sync.models.AppState
import java.util.Timer
import java.util.TimerTask
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.init
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.DSL.*

class LoginComponent(context: Context) : ReactiveLinearComponent(context) {
  // The ids are generated once per process and are shared by every instance of the component.
  companion object {
    val emailTextId = View.generateViewId()
    val passwordTextId = View.generateViewId()
    val loginButtonId = View.generateViewId()
  }

  override fun view() {
    size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    gravity(Gravity.CENTER_VERTICAL)
    // Left, top and right padding are all padding_huge, and the bottom has none.
    val horizontalPadding = context.dp(R.dimen.padding_huge)
    padding(
      horizontalPadding,
      horizontalPadding,
      context.dp(R.dimen.padding_huge),
      0
    )
    orientation(LinearLayout.VERTICAL)
    inputForm()
    buttonLayout()
  }

  // Set by onLogin and null until then, in which case a click does nothing.
  private var loginCallback: ((String, String) -> Unit)? = null

  private fun buttonLayout() = relativeLayout {
    size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    buttonLogin()
  }

  // These hold the debounced field values. Both start empty, so the button starts disabled.
  internal var email = ""
  internal var password = ""

  // False while authenticating or signed in, which disables both fields and the button on the next
  // render.
  private var active: Boolean = true

  private fun inputForm() {
    editText {
      id(emailTextId)
      size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      textColor(context.color(R.color.font_basic))
      hint(R.string.email)
      hintTextColor(context.color(R.color.font_more_details))
      padding(context.dp(R.dimen.padding_medium))
      backgroundResource(R.drawable.background_edt_txt_login)
      inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
      // Anvil runs init only when the view is first created, so the watcher is attached once
      // rather than on every render.
      init {
        val view = Anvil.currentView<View>() as TextView
        var oldValue = view.text.toString()
        var timer: Timer? = null
        // Applies the typed text only after 300 ms without further changes
        view.addTextChangedListener(object : TextWatcher {
          override fun afterTextChanged(s: Editable) {
            // onTextChanged cancels the pending timer before each new one starts here, so only the
            // last edit's timer reaches run(). Keys typed 100 ms apart fire once, 300 ms after the
            // final key.
            val t = Timer()
            timer = t
            t.schedule(object : TimerTask() {
              override fun run() {
                // oldValue is the text from before the latest edit, so an edit that leaves the
                // text unchanged skips the update and the render.
                if (oldValue != view.text.toString()) {
                  email = (view.text.toString()).trim()
                  render()
                }
                // Cancelling the Timer ends its background thread once the one-shot task has run.
                t.cancel()
                timer = null
              }
            },300)
          }
          override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            oldValue = view.text.toString()
          }
          override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            timer?.cancel()
          }
        })
      }
      enabled(active)
    }
    editText {
      id(passwordTextId)
      size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      textColor(context.color(R.color.font_basic))
      hint(R.string.password)
      hintTextColor(context.color(R.color.font_more_details))
      inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
      padding(context.dp(R.dimen.padding_medium))
      margin(0, context.dp(R.dimen.margin_large))
      backgroundResource(R.drawable.background_edt_txt_login)
      enabled(active)
      init {
        val view = Anvil.currentView<View>() as TextView
        var oldValue = view.text.toString()
        var timer: Timer? = null
        view.addTextChangedListener(object : TextWatcher {
          override fun afterTextChanged(s: Editable) {
            val t = Timer()
            timer = t
            t.schedule(object : TimerTask() {
              override fun run() {
                if (oldValue != view.text.toString()) {
                  // Unlike email, the password is stored as typed, without trimming.
                  password = view.text.toString()
                  render()
                }
                t.cancel()
                timer = null
              }
            },300)
          }
          override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            oldValue = view.text.toString()
          }
          override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            timer?.cancel()
          }
        })
      }
    }
  }

  private fun buttonLogin() = linearLayout {
    id(loginButtonId)
    orientation(LinearLayout.HORIZONTAL)
    size(context.dp(R.dimen.button_login_width), context.dp(R.dimen.button_login_height))
    alignParentRight()
    // Recomputed on every render, so the background and the enabled flag change together.
    isButtonClickable().let { clickable ->
      backgroundResource(if (clickable) R.drawable.background_button_login else R.drawable.background_button_login_disabled)
      enabled(clickable)
    }
    init {
      // Reads email and password when the click happens, not when the listener was attached.
      Anvil.currentView<View>().setOnClickListener {
        setLogin(email, password)
      }
    }
    gravity(Gravity.CENTER)
    imageView {
      imageResource(R.drawable.baseline_lock_24)
      margin(0, 0, context.dp(R.dimen.margin_default), 0)
    }
    textView {
      textColor(context.color(R.color.font_login))
      text(R.string.login)
      textSize(context.sp(R.dimen.title_x_text_size))
    }
  }

  private fun isButtonClickable(): Boolean {
    val appState = DpmsApplication.redukt.state
    val validEmail = Patterns.EMAIL_ADDRESS.matcher(email).matches()
    return active && email.isNotEmpty() && validEmail && password.isNotEmpty() && appState.hasNetwork
  }

  internal fun setLogin(email: String, password: String) {
    loginCallback?.invoke(email, password)
  }

  fun onLogin(callback: (String, String) -> Unit) {
    loginCallback = callback
  }

  // Only authenticating, signedIn or hasNetwork transitions count as changes for this component.
  override fun hasChanged(newState: AppState, oldState: AppState): Boolean {
    return newState.authenticating != oldState.authenticating ||
        newState.signedIn != oldState.signedIn ||
        newState.hasNetwork != oldState.hasNetwork
  }

  override fun onChanged(state: AppState) {
    // authenticating=true with signedIn=false gives active=false. A change only to hasNetwork
    // leaves active as it is but still re-renders the button.
    active = !state.authenticating && !state.signedIn
    render()
  }
}
