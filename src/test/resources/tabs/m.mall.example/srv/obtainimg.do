{"result":{"lenovo_user_obtainimg_response":{"smallimg":"http://images.example/u/small.png"}}}
