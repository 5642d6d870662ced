/*
 * Runnable that scrolls the forum result list to the second-to-last entry of liveResults, for
 * example position 8 when there are ten results.
 */
package com.ixvara.fragments;

class ForumScrollTask implements Runnable {
    final LiveTrainForumResult.LiveResultLoadTask owner;

    ForumScrollTask(LiveTrainForumResult.LiveResultLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.result.recyclerView.scrollToPosition(
                    owner.result.liveResults.size() - 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
