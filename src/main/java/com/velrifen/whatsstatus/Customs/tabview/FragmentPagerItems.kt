package com.velrifen.whatsstatus.Customs.tabview

import android.content.Context

/**
 * The pages of a tab pager, in tab order.
 */
class FragmentPagerItems(val context: Context) : ArrayList<FragmentPagerItem>()
