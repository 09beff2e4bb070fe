package settings.remote

// Blocked users of the response, or an empty list when the payload is missing.
fun BlockedUsersResponseDto.getBlockedUsers(): List<BlockedUserDto> {
    // A null map gives an empty list; a missing list key already decodes as empty.
    return map?.list.orEmpty()
}
