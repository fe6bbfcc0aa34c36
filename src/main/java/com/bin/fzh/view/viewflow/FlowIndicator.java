package com.bin.fzh.view.viewflow;

/**
 * ViewFlow的页码指示器
 */
public interface FlowIndicator {
	void setViewFlow(ViewFlow viewFlow);

	/** 切换到adapter中的position页 */
	void onSwitched(int position);
}
