package com.ixritec.common.network.models.others

/**
 * INCOME and OUTCOME change the balance; INFO does not.
 */
enum class KindType { INCOME, OUTCOME, INFO }
