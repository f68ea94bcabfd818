package com.velrifen.whatsstatus.Adapters

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.velrifen.whatsstatus.Fragments.PreviewFragment

/**
 * One PreviewFragment page per path of list. The adapter tells each page when it becomes the
 * shown one (setUserVisibleHint), which starts and stops its video.
 */
@Suppress("DEPRECATION")
class PreviewAdapter(val activity: Activity, fragmentManager: FragmentManager, val list: ArrayList<String>, val tag: String) :
    FragmentStatePagerAdapter(fragmentManager) {

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): Fragment {
        val bundle = Bundle()
        bundle.putString("filePath", list[position])
        bundle.putString("type", tag)
        bundle.putInt("position", position)
        val fragment = PreviewFragment()
        fragment.arguments = bundle
        return fragment
    }

    // The list can shrink (a deleted file): pages are then made again from it.
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
