{"data":{"countNum":2}}
