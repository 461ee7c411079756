/*
 * Shows a card row with a circled leading icon, a text label and a trailing red arrow, laid out in
 * a RelativeLayout. The label renders the private content string, which starts empty. When the app
 * state reports a different selected subproject, hasChanged lets onChanged run updateContent. That
 * method builds the label from the state's subproject and its project, then calls render to
 * redraw.
 */
package br.com.pelnolio.pms.ui.components.overview

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.extensions.color
import br.com.pelnolio.pms.extensions.dp
import br.com.pelnolio.pms.extensions.sp
import br.com.pelnolio.pms.ui.components.anvil.ReactiveRelativeComponent
import br.com.pelnolio.pms.ui.components.views.CardViewContainer
import com.pelnolio.pms.sync.models.AppState
import trikita.anvil.BaseDSL.alignParentLeft
import trikita.anvil.BaseDSL.alignParentRight
import trikita.anvil.BaseDSL.centerVertical
import trikita.anvil.BaseDSL.margin
import trikita.anvil.BaseDSL.padding
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.text
import trikita.anvil.BaseDSL.textSize
import trikita.anvil.BaseDSL.toLeftOf
import trikita.anvil.BaseDSL.toRightOf
import trikita.anvil.DSL.backgroundResource
import trikita.anvil.DSL.backgroundTintList
import trikita.anvil.DSL.id
import trikita.anvil.DSL.imageView
import trikita.anvil.DSL.linearLayout
import trikita.anvil.DSL.relativeLayout
import trikita.anvil.DSL.textColor
import trikita.anvil.DSL.textView

/**
 * A component to show the current subproject in the user interface. In this context we are
 * referring to "the current subproject" as the one selected by the user and stored in the
 * [AppState.user.selectedSubproject]
 */
class SubprojectsButtonComponent(context: Context) : ReactiveRelativeComponent(context) {
  companion object {
    /**
     * These ids are generated once, when the companion loads, so every instance shares them. The
     * title's toRightOf and toLeftOf rules resolve against them inside the same RelativeLayout.
     */
    val leadingIconId = View.generateViewId()
    val trailingIconId = View.generateViewId()
    val subprojectButtonTextId = View.generateViewId()
  }

  private var content = ""

  override fun view() {
    // The card gets no margin; the inner layout supplies padding_medium.
    CardViewContainer.create(margin = 0) {
      relativeLayout {
        size(MATCH_PARENT, WRAP_CONTENT)
        padding(context.dp(R.dimen.padding_medium))
        leftIcon()
        subprojectTitle()
        rightIcon()
      }
    }
  }

  private fun rightIcon() {
    imageView {
      id(trailingIconId)
      size(context.dp(R.dimen.icon_medium), context.dp(R.dimen.icon_medium))
      backgroundResource(R.drawable.ic_keyboard_arrow_right_24px)
      backgroundTintList(
          android.content.res.ColorStateList.valueOf(
              context.color(R.color.brand_red),
          ))
      alignParentRight()
      centerVertical()
    }
  }

  private fun subprojectTitle() {
    textView {
      id(subprojectButtonTextId)
      size(WRAP_CONTENT, WRAP_CONTENT)
      // The margin is horizontal only, which keeps the text clear of both icons; the vertical
      // margin is zero.
      margin(context.dp(R.dimen.margin_x_medium), 0)
      textSize(context.sp(R.dimen.body_text_size))
      // content stays empty until updateContent has gone through at least once.
      text(content)
      textColor(context.color(R.color.font_basic))
      centerVertical()
      toRightOf(leadingIconId)
      toLeftOf(trailingIconId)
    }
  }

  private fun leftIcon() {
    linearLayout {
      size(WRAP_CONTENT, WRAP_CONTENT)
      backgroundResource(R.drawable.background_circle_btn)
      id(leadingIconId)
      padding(context.dp(R.dimen.padding_default))
      centerVertical()
      imageView {
        size(context.dp(R.dimen.icon_xx_tiny), context.dp(R.dimen.icon_xx_tiny))
        backgroundResource(R.drawable.ic_content_paste_grey_24)
        alignParentLeft()
      }
    }
  }

  /**
   * Returns true only when user.selectedSubproject differs; a null user on both sides counts as
   * unchanged.
   */
  override fun hasChanged(newState: AppState, oldState: AppState): Boolean =
      newState.user?.selectedSubproject != oldState.user?.selectedSubproject

  override fun onChanged(state: AppState) {
    updateContent(state)
  }

  private fun updateContent(state: AppState) {
    // If the state has no subproject, or its projectId has no entry in projects, the method
    // returns early: content keeps its previous text and no render happens. For example, project
    // description "North Plant" and subproject description "Phase 2" give "North Plant - Phase 2".
    val subproject = state.subproject ?: return
    val project = state.projects[subproject.projectId] ?: return
    content = "${project.description} - ${subproject.description}"
    render()
  }
}
