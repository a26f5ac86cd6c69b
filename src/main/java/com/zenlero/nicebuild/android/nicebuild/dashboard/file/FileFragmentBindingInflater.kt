/*
 * Builds a FragmentFileBinding by hand from the fragment_file layout. It inflates the root,
 * optionally attaches it to the container, and then looks up each required child view by ID. Any
 * missing child fails fast with a NullPointerException that names the resource. The found views
 * are passed to the binding constructor, with the root cast to CoordinatorLayout.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.component.DeviceAppBarView
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentFileBinding

object FileFragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentFileBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentFileBinding {
        // Inflation never attaches to the parent itself. Attachment is done on the next line so
        // that the root is only added once.
        val root =
            inflater.inflate(
                R.layout.fragment_file,
                container,
                false,
            )
        // If attachToParent is true and container is null, the !! operator throws a
        // NullPointerException before any view lookup.
        if(attachToParent) container!!.addView(root)
        // Each lookup uses the same pattern. It returns a typed child or throws with the full
        // resource name, such as the name for R.id.bottomControlsContainer, so a layout edit that
        // drops or renames an ID fails at inflate time rather than later.
        val bottomControlsContainer =
            ViewBindings.findChildViewById<
                FrameLayout
            >(root, R.id.bottomControlsContainer)
            ?: throw NullPointerException(
            "Missing required view with ID: " +
                root.resources.getResourceName(R.id.bottomControlsContainer)
            )

        val clMain =
            ViewBindings.findChildViewById<
                ConstraintLayout
            >(root, R.id.cl_main)
            ?: throw NullPointerException(
            "Missing required view with ID: " +
                root.resources.getResourceName(R.id.cl_main)
            )

        val dapFile =
            ViewBindings.findChildViewById<
                DeviceAppBarView
            >(root, R.id.dap_file)
            ?: throw NullPointerException(
            "Missing required view with ID: " +
                root.resources.getResourceName(R.id.dap_file)
            )

        val dimOverlay =
            ViewBindings.findChildViewById<
                View
            >(root, R.id.dimOverlay)
            ?: throw NullPointerException(
            "Missing required view with ID: " +
                root.resources.getResourceName(R.id.dimOverlay)
            )

        val llWifiHint =
            ViewBindings.findChildViewById<
                ConstraintLayout
            >(root, R.id.ll_wifi_hint)
            ?: throw NullPointerException(
            "Missing required view with ID: " +
                root.resources.getResourceName(R.id.ll_wifi_hint)
            )

        val rvFile =
            ViewBindings.findChildViewById<
                RecyclerView
            >(root, R.id.rv_file)
            ?: throw NullPointerException(
            "Missing required view with ID: " +
                root.resources.getResourceName(R.id.rv_file)
            )

        // The field name and the ID sr_refrsh must match the layout exactly as spelled. Correcting
        // the spelling in only one place breaks the lookup.
        val srRefrsh =
            ViewBindings.findChildViewById<
                SwipeRefreshLayout
            >(root, R.id.sr_refrsh)
            ?: throw NullPointerException(
            "Missing required view with ID: " +
                root.resources.getResourceName(R.id.sr_refrsh)
            )

        val tvWifiHint1 =
            ViewBindings.findChildViewById<
                AppCompatTextView
            >(root, R.id.tv_wifi_hint1)
            ?: throw NullPointerException(
            "Missing required view with ID: " +
                root.resources.getResourceName(R.id.tv_wifi_hint1)
            )

        val tvWifiHint2 =
            ViewBindings.findChildViewById<
                AppCompatTextView
            >(root, R.id.tv_wifi_hint2)
            ?: throw NullPointerException(
            "Missing required view with ID: " +
                root.resources.getResourceName(R.id.tv_wifi_hint2)
            )

        // The root must be a CoordinatorLayout, or this cast throws ClassCastException. The
        // arguments are positional, so their order must follow the FragmentFileBinding
        // constructor.
        return FragmentFileBinding(
            root as CoordinatorLayout,
            bottomControlsContainer,
            clMain,
            dapFile,
            dimOverlay,
            llWifiHint,
            rvFile,
            srRefrsh,
            tvWifiHint1,
            tvWifiHint2,
        )
    }
}
