package com.velrifen.whatsstatus.Adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.velrifen.whatsstatus.Customs.tabview.FragmentPagerItems

/**
 * The tab pages: each page is its item's fragment class, made with the item's arguments.
 */
class ViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, private val items: FragmentPagerItems) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment = items[position].instantiate(items.context)
}
