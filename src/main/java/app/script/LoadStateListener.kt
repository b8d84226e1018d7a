/*
 * Maps the paging adapter's combined load states onto the activity's views on every change. A
 * shimmer shows during the initial load. A retry button and error text show when that load fails.
 * An empty message shows once loading has finished with nothing to show.
 */
package app.script

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import extension.hide
import extension.show
import extension.showLoading
import id.mecha.mlskinstool.feature.ui.ScriptActivity

class LoadStateListener(private val activity: ScriptActivity): (CombinedLoadStates)-> Unit {
        override fun invoke(loadState: CombinedLoadStates) {
            val binding = activity.binding
            // Only the source's refresh state drives the shimmer and the error views, so an append
            // failure leaves them alone.
            if(loadState.source.refresh is LoadState.Loading) {
                binding.mShimmerViewContainer.showLoading(binding.recyclerView)
            }
            else {
                binding.recyclerView.show()
                binding.mShimmerViewContainer.hide()
                binding.mShimmerViewContainer.stopShimmer()
                binding.recyclerView.show()
            }
            if(loadState.source.refresh is LoadState.Error){
                binding.buttonRetry.show()
                binding.textViewError.show()
            }
            else{
                binding.buttonRetry.hide()
                binding.textViewError.hide()
            }
            // This check runs after the else branch above has shown the list, so the hide here
            // wins. For example, a finished refresh with zero items shows only the empty text.
            if(loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached){
                val adapter = activity.customPagingAdapter
                if(adapter.itemCount<1) {
                    binding.recyclerView.hide()
                    binding.textViewEmpty.show()
                }                  else binding.textViewEmpty.hide()
            }else binding.textViewEmpty.hide()
        }
    }
