package com.velrifen.whatsstatus.Customs.tabview

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

/**
 * One page of a tab pager: its title, and the fragment class that is made with these arguments.
 */
class FragmentPagerItem(val title: CharSequence, private val className: String, private val args: Bundle) {

    fun instantiate(context: Context): Fragment = Fragment.instantiate(context, className, args)

    companion object {
        fun of(title: CharSequence, clazz: Class<out Fragment>, args: Bundle) =
            FragmentPagerItem(title, clazz.name, args)
    }
}
