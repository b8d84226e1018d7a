/*
 * Shows the paging load state as its own list row: a progress spinner while loading, and an error
 * message with a retry button on error. Paging's LoadStateAdapter decides when the row is shown,
 * and this class only fills it for the current state. Each tap on retry calls the lambda passed to
 * the constructor.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import id.mecha.mlskinstool.databinding.LoadingStateBinding

class LoadStateAdapter(
    private val retry: () -> Unit
) : androidx.paging.LoadStateAdapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        // The cast relies on onCreateViewHolder creating only LoadStateViewHolder instances.
        with(holder as LoadStateViewHolder) {
            val isErrorState = loadState is LoadState.Error
            // The message is set only for Error; in other states the old text stays but is hidden
            // below.
            if (isErrorState)
                binding.tvError.text = loadState.error.localizedMessage
            binding.progress.isVisible = loadState is LoadState.Loading
            binding.btnRetry.isVisible = isErrorState
            binding.tvError.isVisible = isErrorState
            // The listener is set again on each bind and calls the adapter's retry lambda.
            binding.btnRetry.setOnClickListener { retry() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder {
        return LoadStateViewHolder(
            LoadingStateBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            retry
        )
    }

    inner class LoadStateViewHolder(
        val binding: LoadingStateBinding,
        val retry: (() -> Unit)
    ) : RecyclerView.ViewHolder(binding.root)
}
