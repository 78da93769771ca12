package app.home.model

import com.garrolin.apphome.ui.contract.SortContract

/**
 * 分类排行：the same requests as the rank page (榜单 tab、榜单书籍、分类参数).
 */
class SortModel : RankModel(), SortContract.IModel
