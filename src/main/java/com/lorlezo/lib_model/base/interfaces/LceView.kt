package com.lorlezo.lib_model.base.interfaces

/**
 * List View 布局的model
 */
interface LceView<M> : IBaseView {

    /**
     * 刷新成功显示的内容
     * resultList:返回的 具体的内容对象
     */
    fun showRefreshList(resultList:List<M>)

    /**
     * Pushes the full list plus the position of the single changed item.
     */
    fun showChanged(resultList:List<M>,index:Int)
    /**
     * 下拉刷新失败显示内容
     */
    fun showRefreshFail()


    /**
     * 上拉获取更多成功显示的内容
     * resultList:返回的 具体的内容对象
     */
    fun showMoreList(resultList:List<M>)
    /**
     * 上拉获取更多失败显示的内容
     */
    fun showMoreFail()


}
