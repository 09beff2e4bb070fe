package com.obdavex.chat.feature.message.search.data.remote;

import T9.k_2;
import T9.l_2;

import ba.f_2;
import ba.t_2;

public interface MessageSearchApi {
  /**
   * The search text is sent under the name "keyword".
   */
  @f_2("im/messagelist/searchUser")
  @l_2
  Object searchUsers(@t_2("keyword") @k_2 String keyword,
      @k_2 kotlin.coroutines.e_2<? super MessageSearchResponseDto> continuation);
}
